/*
 * Maps Android layout resources to their data-binding classes for this app module. A static
 * SparseIntArray turns each R.layout id into a small private number from 1 to 31. getDataBinder
 * switches on that number, checks the root view's tag string and builds the matching binding
 * class. A second table in InnerLayoutIdLookup runs the other way, from a tag string back to the
 * R.layout id, and InnerBrLookup maps the three binding-variable ids to their names. The tables
 * are only filled during class initialisation and never changed by the methods shown, so calls
 * share no changing state; unknown layouts and tags end in null or 0.
 */
package com.cyvolin.ofblepen.aipen;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyvolin.ofblepen.aipen.databinding.ActivityPagevcBindingImpl;
import com.cyvolin.ofblepen.aipen.databinding.DeviceinfoRvitemBindingImpl;
import com.cyvolin.ofblepen.aipen.databinding.DialogA5boardShareOperationBindingImpl;
import com.cyvolin.ofblepen.aipen.databinding.DialogBackupBindingImpl;
import com.cyvolin.ofblepen.aipen.databinding.DialogBookOperationBindingImpl;
import com.cyvolin.ofblepen.aipen.databinding.DialogBookOperationEdittitleBindingImpl;
import com.cyvolin.ofblepen.aipen.databinding.DialogBookOperationEdtcoverBindingImpl;
import com.cyvolin.ofblepen.aipen.databinding.DialogRecogLangSelectBindingImpl;
import com.cyvolin.ofblepen.aipen.databinding.DialogRecogResultBindingImpl;
import com.cyvolin.ofblepen.aipen.databinding.DialogRecordSelectBindingImpl;
import com.cyvolin.ofblepen.aipen.databinding.DialogResdownloadBindingImpl;
import com.cyvolin.ofblepen.aipen.databinding.FragmentBoardlistBindingImpl;
import com.cyvolin.ofblepen.aipen.databinding.FragmentBookPageBindingImpl;
import com.cyvolin.ofblepen.aipen.databinding.FragmentInnerPageBindingImpl;
import com.cyvolin.ofblepen.aipen.databinding.FragmentPrivacyviewBindingImpl;
import com.cyvolin.ofblepen.aipen.databinding.FragmentRecordlistBindingImpl;
import com.cyvolin.ofblepen.aipen.databinding.FragmentSettingrootBindingImpl;
import com.cyvolin.ofblepen.aipen.databinding.FragmentSubbookPageBindingImpl;
import com.cyvolin.ofblepen.aipen.databinding.FragmentheadBindingImpl;
import com.cyvolin.ofblepen.aipen.databinding.ListBoardpreviewItemBindingImpl;
import com.cyvolin.ofblepen.aipen.databinding.ListBookinfoItemBindingImpl;
import com.cyvolin.ofblepen.aipen.databinding.ListBookinfoVerticalitemBindingImpl;
import com.cyvolin.ofblepen.aipen.databinding.ListEditpagetagItemBindingImpl;
import com.cyvolin.ofblepen.aipen.databinding.ListEditpagetagsettingItemBindingImpl;
import com.cyvolin.ofblepen.aipen.databinding.ListImageItemBindingImpl;
import com.cyvolin.ofblepen.aipen.databinding.ListSimpleitemactivatedBindingImpl;
import com.cyvolin.ofblepen.aipen.databinding.ListSubbookinfoItemBindingImpl;
import com.cyvolin.ofblepen.aipen.databinding.PagetagFragmentBindingImpl;
import com.cyvolin.ofblepen.aipen.databinding.PagetagSettingFragmentBindingImpl;
import com.cyvolin.ofblepen.aipen.databinding.ScanPeninfoRvitemBindingImpl;
import com.cyvolin.ofblepen.aipen.databinding.ViewPreviewLongclickmenuBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the library's DataBinderMapper contract: each method answers only for the layouts and
 * variable ids listed here and returns null or 0 for any other input, while collectDependencies
 * names the one library mapper this one depends on.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Private case numbers for the switch in getDataBinder. They run from 1 to 31 with no gaps or
   * repeats, and none may be 0, because SparseIntArray.get returns 0 for an id that is not in
   * INTERNAL_LAYOUT_ID_LOOKUP, and the method reads 0 as not found.
   */
  private static final int LAYOUT_ACTIVITYPAGEVC = 1;

  private static final int LAYOUT_DEVICEINFORVITEM = 2;

  private static final int LAYOUT_DIALOGA5BOARDSHAREOPERATION = 3;

  private static final int LAYOUT_DIALOGBACKUP = 4;

  private static final int LAYOUT_DIALOGBOOKOPERATION = 5;

  private static final int LAYOUT_DIALOGBOOKOPERATIONEDITTITLE = 6;

  private static final int LAYOUT_DIALOGBOOKOPERATIONEDTCOVER = 7;

  private static final int LAYOUT_DIALOGRECOGLANGSELECT = 8;

  private static final int LAYOUT_DIALOGRECOGRESULT = 9;

  private static final int LAYOUT_DIALOGRECORDSELECT = 10;

  private static final int LAYOUT_DIALOGRESDOWNLOAD = 11;

  private static final int LAYOUT_FRAGMENTBOARDLIST = 12;

  private static final int LAYOUT_FRAGMENTBOOKPAGE = 13;

  /**
   * Declared out of sequence but still unique: 19 fills the slot between 18
   * (LAYOUT_FRAGMENTSUBBOOKPAGE) and 20 (LAYOUT_LISTBOARDPREVIEWITEM), so the numbering stays
   * dense. The switch matches by value, so where the constant is declared has no effect.
   */
  private static final int LAYOUT_FRAGMENTHEAD = 19;

  private static final int LAYOUT_FRAGMENTINNERPAGE = 14;

  private static final int LAYOUT_FRAGMENTPRIVACYVIEW = 15;

  private static final int LAYOUT_FRAGMENTRECORDLIST = 16;

  private static final int LAYOUT_FRAGMENTSETTINGROOT = 17;

  private static final int LAYOUT_FRAGMENTSUBBOOKPAGE = 18;

  private static final int LAYOUT_LISTBOARDPREVIEWITEM = 20;

  private static final int LAYOUT_LISTBOOKINFOITEM = 21;

  private static final int LAYOUT_LISTBOOKINFOVERTICALITEM = 22;

  private static final int LAYOUT_LISTEDITPAGETAGITEM = 23;

  private static final int LAYOUT_LISTEDITPAGETAGSETTINGITEM = 24;

  private static final int LAYOUT_LISTIMAGEITEM = 25;

  private static final int LAYOUT_LISTSIMPLEITEMACTIVATED = 26;

  private static final int LAYOUT_LISTSUBBOOKINFOITEM = 27;

  private static final int LAYOUT_PAGETAGFRAGMENT = 28;

  private static final int LAYOUT_PAGETAGSETTINGFRAGMENT = 29;

  private static final int LAYOUT_SCANPENINFORVITEM = 30;

  private static final int LAYOUT_VIEWPREVIEWLONGCLICKMENU = 31;

  /**
   * Keyed by R.layout resource id, with the case numbers above as values; 31 is the initial
   * capacity and matches the 31 entries put in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(31);

  static {
    // Each layout needs three matching pieces: an entry here, a case in getDataBinder and a tag
    // entry in InnerLayoutIdLookup. A layout left out here makes getDataBinder return null for it
    // even if its case exists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pagevc, LAYOUT_ACTIVITYPAGEVC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.deviceinfo_rvitem, LAYOUT_DEVICEINFORVITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_a5board_share_operation, LAYOUT_DIALOGA5BOARDSHAREOPERATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_backup, LAYOUT_DIALOGBACKUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_book_operation, LAYOUT_DIALOGBOOKOPERATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_book_operation_edittitle, LAYOUT_DIALOGBOOKOPERATIONEDITTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_book_operation_edtcover, LAYOUT_DIALOGBOOKOPERATIONEDTCOVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_recog_lang_select, LAYOUT_DIALOGRECOGLANGSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_recog_result, LAYOUT_DIALOGRECOGRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_record_select, LAYOUT_DIALOGRECORDSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_resdownload, LAYOUT_DIALOGRESDOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_boardlist, LAYOUT_FRAGMENTBOARDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_book_page, LAYOUT_FRAGMENTBOOKPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_inner_page, LAYOUT_FRAGMENTINNERPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_privacyview, LAYOUT_FRAGMENTPRIVACYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recordlist, LAYOUT_FRAGMENTRECORDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settingroot, LAYOUT_FRAGMENTSETTINGROOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_subbook_page, LAYOUT_FRAGMENTSUBBOOKPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragmenthead, LAYOUT_FRAGMENTHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_boardpreview_item, LAYOUT_LISTBOARDPREVIEWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_bookinfo_item, LAYOUT_LISTBOOKINFOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_bookinfo_verticalitem, LAYOUT_LISTBOOKINFOVERTICALITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_editpagetag_item, LAYOUT_LISTEDITPAGETAGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_editpagetagsetting_item, LAYOUT_LISTEDITPAGETAGSETTINGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_image_item, LAYOUT_LISTIMAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_simpleitemactivated, LAYOUT_LISTSIMPLEITEMACTIVATED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_subbookinfo_item, LAYOUT_LISTSUBBOOKINFOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pagetag_fragment, LAYOUT_PAGETAGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pagetag_setting_fragment, LAYOUT_PAGETAGSETTINGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scan_peninfo_rvitem, LAYOUT_SCANPENINFORVITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_preview_longclickmenu, LAYOUT_VIEWPREVIEWLONGCLICKMENU);
  }

  /**
   * Builds the binding for a layout with a single root view in three steps: resource id to case
   * number, tag check, then construction of the binding class for that case.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Resolves the resource id to a case number. For an id not in the table, get yields 0, which
    // skips the whole block and ends in the final return null. Example: R.layout.dialog_backup
    // gives 4, which selects the LAYOUT_DIALOGBACKUP case.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag carries the layout tag string. It is checked before the switch, so a
      // view of a known layout inflated without a tag fails at once with a RuntimeException
      // instead of reaching a case.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case follows the same pattern: the tag must equal "layout/<name>_0" for that exact
      // layout, or an IllegalArgumentException names the layout and echoes the tag it received.
      // This keeps a view whose tag names another layout from being bound with this layout's
      // binding class.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYPAGEVC: {
          // equals is called on the literal, so a tag that is not a String simply fails the
          // comparison and reaches the throw instead of raising a ClassCastException.
          if ("layout/activity_pagevc_0".equals(tag)) {
            return new ActivityPagevcBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pagevc is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEINFORVITEM: {
          if ("layout/deviceinfo_rvitem_0".equals(tag)) {
            return new DeviceinfoRvitemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for deviceinfo_rvitem is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGA5BOARDSHAREOPERATION: {
          if ("layout/dialog_a5board_share_operation_0".equals(tag)) {
            return new DialogA5boardShareOperationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_a5board_share_operation is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBACKUP: {
          if ("layout/dialog_backup_0".equals(tag)) {
            return new DialogBackupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_backup is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBOOKOPERATION: {
          if ("layout/dialog_book_operation_0".equals(tag)) {
            return new DialogBookOperationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_book_operation is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBOOKOPERATIONEDITTITLE: {
          if ("layout/dialog_book_operation_edittitle_0".equals(tag)) {
            return new DialogBookOperationEdittitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_book_operation_edittitle is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBOOKOPERATIONEDTCOVER: {
          if ("layout/dialog_book_operation_edtcover_0".equals(tag)) {
            return new DialogBookOperationEdtcoverBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_book_operation_edtcover is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGRECOGLANGSELECT: {
          if ("layout/dialog_recog_lang_select_0".equals(tag)) {
            return new DialogRecogLangSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_recog_lang_select is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGRECOGRESULT: {
          if ("layout/dialog_recog_result_0".equals(tag)) {
            return new DialogRecogResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_recog_result is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGRECORDSELECT: {
          if ("layout/dialog_record_select_0".equals(tag)) {
            return new DialogRecordSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_record_select is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGRESDOWNLOAD: {
          if ("layout/dialog_resdownload_0".equals(tag)) {
            return new DialogResdownloadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_resdownload is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBOARDLIST: {
          if ("layout/fragment_boardlist_0".equals(tag)) {
            return new FragmentBoardlistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_boardlist is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBOOKPAGE: {
          if ("layout/fragment_book_page_0".equals(tag)) {
            return new FragmentBookPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_book_page is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINNERPAGE: {
          if ("layout/fragment_inner_page_0".equals(tag)) {
            return new FragmentInnerPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_inner_page is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRIVACYVIEW: {
          if ("layout/fragment_privacyview_0".equals(tag)) {
            return new FragmentPrivacyviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_privacyview is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECORDLIST: {
          if ("layout/fragment_recordlist_0".equals(tag)) {
            return new FragmentRecordlistBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recordlist is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGROOT: {
          if ("layout/fragment_settingroot_0".equals(tag)) {
            return new FragmentSettingrootBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_settingroot is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUBBOOKPAGE: {
          if ("layout/fragment_subbook_page_0".equals(tag)) {
            return new FragmentSubbookPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_subbook_page is invalid. Received: " + tag);
        }
        // The expected tag is "layout/fragmenthead_0", with no underscore between fragment and
        // head, unlike the other fragment layouts; it must match the key used in
        // InnerLayoutIdLookup exactly.
        case  LAYOUT_FRAGMENTHEAD: {
          if ("layout/fragmenthead_0".equals(tag)) {
            return new FragmentheadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragmenthead is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTBOARDPREVIEWITEM: {
          if ("layout/list_boardpreview_item_0".equals(tag)) {
            return new ListBoardpreviewItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_boardpreview_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTBOOKINFOITEM: {
          if ("layout/list_bookinfo_item_0".equals(tag)) {
            return new ListBookinfoItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_bookinfo_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTBOOKINFOVERTICALITEM: {
          if ("layout/list_bookinfo_verticalitem_0".equals(tag)) {
            return new ListBookinfoVerticalitemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_bookinfo_verticalitem is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTEDITPAGETAGITEM: {
          if ("layout/list_editpagetag_item_0".equals(tag)) {
            return new ListEditpagetagItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_editpagetag_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTEDITPAGETAGSETTINGITEM: {
          if ("layout/list_editpagetagsetting_item_0".equals(tag)) {
            return new ListEditpagetagsettingItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_editpagetagsetting_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTIMAGEITEM: {
          if ("layout/list_image_item_0".equals(tag)) {
            return new ListImageItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_image_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTSIMPLEITEMACTIVATED: {
          if ("layout/list_simpleitemactivated_0".equals(tag)) {
            return new ListSimpleitemactivatedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_simpleitemactivated is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTSUBBOOKINFOITEM: {
          if ("layout/list_subbookinfo_item_0".equals(tag)) {
            return new ListSubbookinfoItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_subbookinfo_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PAGETAGFRAGMENT: {
          if ("layout/pagetag_fragment_0".equals(tag)) {
            return new PagetagFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pagetag_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PAGETAGSETTINGFRAGMENT: {
          if ("layout/pagetag_setting_fragment_0".equals(tag)) {
            return new PagetagSettingFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pagetag_setting_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SCANPENINFORVITEM: {
          if ("layout/scan_peninfo_rvitem_0".equals(tag)) {
            return new ScanPeninfoRvitemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for scan_peninfo_rvitem is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPREVIEWLONGCLICKMENU: {
          if ("layout/view_preview_longclickmenu_0".equals(tag)) {
            return new ViewPreviewLongclickmenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_preview_longclickmenu is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the resource id is not in INTERNAL_LAYOUT_ID_LOOKUP, because every known
    // id either returns a binding or throws inside its case.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Handles a layout with several root views. A null or empty array returns null before any
    // lookup, so views[0] below is never read out of bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is checked, and only for a known layout; a missing tag throws
      // just as in the single-view method.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No case here builds a binding from several roots, so after the tag check every input, known
    // or not, ends with null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching the map, the same value callers get for any tag that
    // is not listed.
    if (tag == null) {
      return 0;
    }
    // The first use of InnerLayoutIdLookup runs its static initialiser, so the tag table is built
    // on the first call here and not when this class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only when it is present. Example: "layout/list_image_item_0" returns
    // R.layout.list_image_item, while "layout/list_image_item_1" is not a key and returns 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns the variable name for ids 0 to 2 and null for any other id, since SparseArray.get
    // returns null for a missing key. The first call also runs InnerBrLookup's static initialiser.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list holds exactly one mapper, so its capacity is set to 1.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new instance of the library's base-adapters mapper is created on each call; it is the only
    // dependency this mapper declares.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder for the variable-id-to-name table. Because it is a separate nested class, its map is
   * filled on first access from convertBrIdToString rather than when DataBinderMapperImpl itself
   * is initialised.
   */
  private static class InnerBrLookup {
    /**
     * Holds three entries, with keys 0, 1 and 2 as read by convertBrIdToString; 3 is only the
     * starting capacity.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // Id 0 maps to "_all", and ids 1 and 2 map to the two view-model variable names;
      // convertBrIdToString returns these strings unchanged.
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
      sKeys.put(2, "viewModel1");
    }
  }

  /**
   * The reverse of INTERNAL_LAYOUT_ID_LOOKUP: it maps a tag string to an R.layout id and is used
   * only by getLayoutId. Like InnerBrLookup, it is filled on first access.
   */
  private static class InnerLayoutIdLookup {
    /**
     * 31 is an initial capacity, not a limit. With the default load factor of 0.75, the table of
     * 32 slots has a threshold of 24, so the map grows once while the 31 entries are added.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(31);

    static {
      // Each key must be the same string that the matching case in getDataBinder compares against.
      // A layout renamed in one place but not the other makes getLayoutId and getDataBinder
      // disagree about that layout.
      sKeys.put("layout/activity_pagevc_0", R.layout.activity_pagevc);
      sKeys.put("layout/deviceinfo_rvitem_0", R.layout.deviceinfo_rvitem);
      sKeys.put("layout/dialog_a5board_share_operation_0", R.layout.dialog_a5board_share_operation);
      sKeys.put("layout/dialog_backup_0", R.layout.dialog_backup);
      sKeys.put("layout/dialog_book_operation_0", R.layout.dialog_book_operation);
      sKeys.put("layout/dialog_book_operation_edittitle_0", R.layout.dialog_book_operation_edittitle);
      sKeys.put("layout/dialog_book_operation_edtcover_0", R.layout.dialog_book_operation_edtcover);
      sKeys.put("layout/dialog_recog_lang_select_0", R.layout.dialog_recog_lang_select);
      sKeys.put("layout/dialog_recog_result_0", R.layout.dialog_recog_result);
      sKeys.put("layout/dialog_record_select_0", R.layout.dialog_record_select);
      sKeys.put("layout/dialog_resdownload_0", R.layout.dialog_resdownload);
      sKeys.put("layout/fragment_boardlist_0", R.layout.fragment_boardlist);
      sKeys.put("layout/fragment_book_page_0", R.layout.fragment_book_page);
      sKeys.put("layout/fragment_inner_page_0", R.layout.fragment_inner_page);
      sKeys.put("layout/fragment_privacyview_0", R.layout.fragment_privacyview);
      sKeys.put("layout/fragment_recordlist_0", R.layout.fragment_recordlist);
      sKeys.put("layout/fragment_settingroot_0", R.layout.fragment_settingroot);
      sKeys.put("layout/fragment_subbook_page_0", R.layout.fragment_subbook_page);
      sKeys.put("layout/fragmenthead_0", R.layout.fragmenthead);
      sKeys.put("layout/list_boardpreview_item_0", R.layout.list_boardpreview_item);
      sKeys.put("layout/list_bookinfo_item_0", R.layout.list_bookinfo_item);
      sKeys.put("layout/list_bookinfo_verticalitem_0", R.layout.list_bookinfo_verticalitem);
      sKeys.put("layout/list_editpagetag_item_0", R.layout.list_editpagetag_item);
      sKeys.put("layout/list_editpagetagsetting_item_0", R.layout.list_editpagetagsetting_item);
      sKeys.put("layout/list_image_item_0", R.layout.list_image_item);
      sKeys.put("layout/list_simpleitemactivated_0", R.layout.list_simpleitemactivated);
      sKeys.put("layout/list_subbookinfo_item_0", R.layout.list_subbookinfo_item);
      sKeys.put("layout/pagetag_fragment_0", R.layout.pagetag_fragment);
      sKeys.put("layout/pagetag_setting_fragment_0", R.layout.pagetag_setting_fragment);
      sKeys.put("layout/scan_peninfo_rvitem_0", R.layout.scan_peninfo_rvitem);
      sKeys.put("layout/view_preview_longclickmenu_0", R.layout.view_preview_longclickmenu);
    }
  }
}
