/*
 * Shows the notebooks of one book specification as a list, under a header for the activated
 * notebook and the book's cover, group name and dimensions. The spec id passes from the fragment
 * arguments into a SubBookVM shared at activity scope; observing it drives refreshBooks, which
 * fills the header and submits the list to the adapter built in ready. Tapping a row or the cover
 * reports an index to the parent activity's page controller, while long presses and each row's
 * settings button open a bottom menu to activate, rename, share or delete a notebook. Dialogs
 * opened from that menu are kept in a field so hiding the fragment dismisses them.
 */
package com.cyvolin.afpendemointernal.activity.frag.subbook;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.lxj.xpopup.XPopup;
import com.cyvolin.afpendemointernal.GlobalObj;
import com.cyvolin.afpendemointernal.IPageFragment;
import com.cyvolin.afpendemointernal.Util;
import com.cyvolin.afpendemointernal.ViewUtil;
import com.cyvolin.afpendemointernal.activity.vm.SubBookVM;
import com.cyvolin.afpendemointernal.dao.Book.EntityBook;
import com.cyvolin.afpendemointernal.dao.Book.NoteBook;
import com.cyvolin.afpendemointernal.def.json.BookInfo;
import com.cyvolin.ofblepen.aipen.R;
import com.cyvolin.ofblepen.aipen.databinding.FragmentSubbookPageBinding;
import com.cyvolin.ofblepen.aipen.databinding.ListSubbookinfoItemBinding;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SubBookFragment extends IPageFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    /**
     * param1 is later kept as the tag string, and specid is written into the view model's specId
     * in onCreate.
     */
    public static SubBookFragment newInstance(String param1, int specid) {
        SubBookFragment fragment = new SubBookFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putInt(ARG_PARAM2, specid);
        fragment.setArguments(args);
        return fragment;
    }

    public SubBookVM vmThisFrag;
    BookInfoAdapter adapter;
    FragmentSubbookPageBinding binding;
    String tag;

    /**
     * Returns the notebook at idx in the adapter's current list; idx must lie within that list,
     * and adapter only exists once ready has run.
     */
    public NoteBook getAdData(int idx){
        return adapter.getData().get(idx);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Using the activity as owner makes every fragment of that activity that requests
        // SubBookVM share this instance, so the specId set here is what they see too.
        vmThisFrag = new ViewModelProvider(requireActivity()).get(SubBookVM.class);

        if (getArguments() != null) {
            // Setting specId before the view exists means the observer registered in onViewCreated
            // receives it as its first value.
            vmThisFrag.specId.setValue(getArguments().getInt(ARG_PARAM2));
            tag=getArguments().getString(ARG_PARAM1);
        }
    }

    BottomSheetDialog bottomSheetDialog;
    AlertDialog dialog;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentSubbookPageBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden){
            // Any open menu or confirmation dialog is closed when the fragment is hidden, so none
            // stays on screen over another page.
            if(bottomSheetDialog!=null&& bottomSheetDialog.isShowing())
            {
                bottomSheetDialog.dismiss();
            }
            if(dialog!=null&&dialog.isShowing())
            {
                dialog.dismiss();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // LiveData only delivers once the view lifecycle is started, so refreshBooks first runs
        // after ready below has created the adapter it submits to.
        vmThisFrag.specId.observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                refreshBooks(integer);
            }
        });
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),1,RecyclerView.VERTICAL,false);
        binding.recyclerList.setLayoutManager(layoutManager);
        // With no view cache, and with prefetch disabled below, rows that leave the screen go
        // straight to the recycled pool and are bound again when they return.
        binding.recyclerList.setItemViewCacheSize(0);
        binding.ivCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 找到已激活的本，获取index，然后将这个本传递给parentActivity
                List<NoteBook> lis = adapter.getData();
                // Opens the first activated notebook using its index in the adapter; if none is
                // activated the tap does nothing.
                lis.stream().filter(notebook -> notebook.mEntityActivateBook!=null).findFirst().ifPresent(
                        activate -> {
                            int idx = adapter.getData().indexOf(activate);
                            if(idx>=0){
                                parentActivity.iPageViewController.pageItemTapped(selfFragment,idx,null);
                            }
                        }
                );
            }
        });
        layoutManager.setItemPrefetchEnabled(false);
        // The adapter is created here, so any call that uses it, such as preShow, reload's refresh
        // or getAdData, must come after this point.
        ready();
        super.onViewCreated(view, savedInstanceState);

    }

    public void preshow() {
    }

    @Override
    public void preShow() {
        super.preShow();
        // Clears the list and turns off the empty view so that neither old rows nor the no-data
        // message show until refreshBooks submits a new list; it needs adapter, so it must follow
        // ready.
        adapter.setEmptyViewEnable(false);
        adapter.submitList(new ArrayList<>());
    }

    @Override
    public void ready() {
        super.ready();

        // Each run of ready replaces the adapter with a new one and attaches the click and
        // long-press listeners to it.
        adapter = new BookInfoAdapter();
        binding.recyclerList.setAdapter(adapter);
        adapter.setEmptyViewEnable(true);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener<NoteBook>() {
            @Override
            public void onClick(@NonNull BaseQuickAdapter<NoteBook, ?> adapter, @NonNull View view, int position) {
                if(parentActivity!=null) {
                    parentActivity.iPageViewController.pageItemTapped(selfFragment, position, null);
                }
            }
        });
        adapter.setOnItemLongClickListener(onItemLongClickListener);
    }

    @Override
    public void reload() {
        // Before ready has built the adapter nothing is reloaded; afterwards the list is rebuilt
        // for the current specId.
        if (adapter!=null){
            refreshBooks(vmThisFrag.specId.getValue());
        }

    }

    BaseQuickAdapter.OnItemLongClickListener onItemLongClickListener = new BaseQuickAdapter.OnItemLongClickListener(){
        @Override
        public boolean onLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
            popLongClickMenu(position);
            return true;
        }
    };
    /**
     * Menu entries map by index: 0 activates, 1 renames, 2 and 3 share, with the index passed on
     * as the share mode, and 4 deletes after a confirmation. The notebook is fetched once when the
     * menu opens, so every action applies to that item even if the list changes meanwhile.
     */
    void popLongClickMenu(int position){
        NoteBook mbook = ((BookInfoAdapter) adapter).getData().get(position);
        new XPopup.Builder(getContext())
                .asBottomList(mbook.info.title, new String[]{getString(R.string.dialog_book_operation_activate),getString(R.string.dialog_book_operation_edittitle),getString(R.string.dialog_book_operation_sharepdf),getString(R.string.dialog_book_operation_sharepng),getString(R.string.dialog_book_operation_delete)},
                        (pos, text) ->
                        {
                            if(pos==0){
                                vm.activateBook(mbook);
                            }
                            else if(pos==1){
                                // Stored in the dialog field so onHiddenChanged can dismiss it;
                                // the new title is read from the dialog's TextInputLayout when
                                // confirm is pressed.
                                dialog = ViewUtil.showInputDialog(SubBookFragment.this.getContext(),R.string.dialog_normal_confirm, R.string.dialog_normal_cancel, R.string.dialog_book_operation_edittitle, 8, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        String newtitle= ((TextInputLayout)((AlertDialog)dialog).findViewById(R.id.textInputLayout)).getEditText().getText().toString();
                                        vm.updateBookTitle(mbook,newtitle);
                                    }
                                });
                            }
                            else if(pos == 2){
                                Util.sharebook(mbook,null,2,null);
                            }
                            else if(pos == 3){
                                Util.sharebook(mbook,null,3,null);
                            }
                            else if(pos == 4 ){
                                // Deletion only happens on the positive button; the negative
                                // button just closes the dialog.
                                dialog = new AlertDialog.Builder(getActivity())
                                        .setTitle(getActivity().getString(R.string.dialog_confirm_delete_msg))

                                        .setIcon(R.mipmap.baseline_warning_black_24)
                                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                                vm.deleteBook(mbook);
                                            }})
                                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int whichButton) {
                                            }}).show();
                            }
                        }
                ).show();
    }
    public void scrollToPosition(int position){
        if(position >=0){

            // When the target is already the current index, the row is also rebound with
            // notifyItemChanged so its contents refresh; otherwise only the scroll happens.
            if(this.getCurIdx()==position){
                adapter.notifyItemChanged(position);
                binding.recyclerList.scrollToPosition(position);
            }
            else{
                binding.recyclerList.scrollToPosition(position);
            }
        }
    }
/**
 * Rebuilds header and list for one spec. The header text is cleared first so a spec without an
 * activated notebook shows an empty title and date; the first activated notebook found then
 * supplies the title and its newest modification time.
 */
void refreshBooks(Integer specid){
    BookInfo curbook = GlobalObj.getInstance().mConnGetBooksRM.getBookInfoBySpecid(specid);
    String groupname = GlobalObj.getInstance().mConnGetBooksRM.groupNameBySpecid(specid);


    List<NoteBook> noteBooks= vm.getSubBookFragmentDataSource(specid);
    binding.activedtitle.setText("");
    binding.tvBookLastModified.setText("");
    for (NoteBook notebk:noteBooks
         ) {
        if(notebk.mEntityActivateBook!=null){
            binding.activedtitle.setText(notebk.info.title);
            long timestamp = notebk.findNewestTimestamp();
            String desc ,formatter;
            // A timestamp of 0 means no modification is recorded and is shown as N/A instead of
            // being formatted as a date.
            if(timestamp!=0){
                formatter = new SimpleDateFormat(GlobalObj.getInstance().formatStrCurrentLocaleDateTime()).format(new Date(timestamp));
                desc = getString(R.string.SUBBOOK_CELL_LastModified,formatter);
            }else{
                desc = getString(R.string.SUBBOOK_CELL_LastModified, " N/A");
            }
            binding.tvBookLastModified.setText(desc);
            break;
        }
    }
    // An empty list hides the title and installs an empty view carrying the no-data message.
    if(noteBooks.size()>0){
        binding.activedtitle.setVisibility(View.VISIBLE);
    }else{
        binding.activedtitle.setVisibility(View.GONE);
        adapter.setEmptyViewEnable(true);
        View emptyview = getLayoutInflater().inflate(R.layout.emptyview,null);
        ((AppCompatTextView)emptyview.findViewById(R.id.emptytitle)).setText(getString(R.string.PAGEPV_NOTEBOOK_NODATA));
        adapter.setEmptyView(emptyview);

    }

    String thumbcover = curbook.thumbnail_cover;
    if(thumbcover != null && ! "".equals(thumbcover)){
        // The cover name is first looked up as a mipmap resource, where -1 means none exists; then
        // a PNG of that name in the resources folder is loaded with Glide, or the cover1 resource
        // is used if that file is missing.
        int resid= Util.getResId(curbook.thumbnail_cover,R.mipmap.class);
        if(resid == -1){
           File fileimg = new File(GlobalObj.getInstance().path_SETTING_RESOURCES_FOLDER_NAME,curbook.thumbnail_cover+".png");
           if(fileimg.exists()){
               Glide.with(getActivity()).load(fileimg).into(binding.ivCover);
           }
           else
           {
               resid = Util.getResId("cover1",R.mipmap.class);
           }
        }
        // Only a resolved resource id sets the drawable here; when Glide loaded a file, resid is
        // still -1 and this step is skipped.
        if(resid!=-1){
            Drawable img = ContextCompat.getDrawable(getActivity(),resid);
            binding.ivCover.setImageDrawable(img);
        }

        // Group name and dimensions are only updated when the book has a cover name.
        binding.groupname.setText(groupname);

        binding.tvBookDimen.setText(getString(R.string.SUBBOOK_CELL_BOOKDIMEN,curbook.bookDimen));
    }
    ((BookInfoAdapter)adapter).submitList(noteBooks);
}
    // Data and Adapter
    class BookInfoAdapter extends BaseQuickAdapter<NoteBook, BookInfoAdapter.VH> {

        @Override
        protected void onBindViewHolder(@NonNull VH holder, int position, @Nullable NoteBook item) {
            // INVISIBLE rather than GONE keeps the marker's space in the row layout whether or not
            // the notebook is activated.
            VH.getBinding(holder).listImage.setVisibility(item.mEntityActivateBook!=null? View.VISIBLE: View.INVISIBLE);
            // The settings button opens the same menu as a long press, for the position bound
            // here.
            VH.getBinding(holder).btnSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popLongClickMenu(position);
                }
            });
            if(item.info.title!=null)
            {
                VH.getBinding(holder).title.setText(item.info.title);
            }
        }

        @NonNull
        @Override
        protected VH onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
            return new VH(parent);
        }
        /**
         * Exposes the adapter's item list under the name the fragment's other methods use.
         */
        public List<NoteBook> getData() {
            return getItems();
        }
        static class VH extends RecyclerView.ViewHolder {

            /**
             * Field initialisers run after the super constructor, so itemView is already the
             * inflated row when the binding is made.
             */
            private final ListSubbookinfoItemBinding binding = ListSubbookinfoItemBinding.bind(itemView);
            VH(ViewGroup parent) {
                super(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_subbookinfo_item, parent, false));
            }

            static ListSubbookinfoItemBinding getBinding(VH holder) {
                return holder.binding;
            }
        }
    }

    /**
     * Asks for a title, then builds a new notebook from the globally current book info with that
     * title and hands it to the repository for asynchronous insertion.
     */
    public void rBtn2Pressed() {

        ViewUtil.showInputDialog(getContext(),R.string.dialog_normal_confirm, R.string.dialog_normal_cancel, R.string.DIALOG_TITLE_NEWBOOK_TITLE, 8, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String newtitle= ((TextInputLayout)((AlertDialog)dialog).findViewById(R.id.textInputLayout)).getEditText().getText().toString();

                EntityBook bk = EntityBook.createByBookInfo(GlobalObj.getInstance().getCurBookInfo());
                bk.title = newtitle;
                vm.mBookRepository.insertAsync(bk);
            }
        });
    }
}
