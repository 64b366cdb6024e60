/*
 * Shows every stored page tag as a checkbox for the page selected in the activity-scoped
 * PageControlViewModel, and writes each check or uncheck back as a page–tag link. onViewCreated
 * first asks PagetagSettingViewModel to load the selected page's records. It starts observing the
 * full tag list only after those records have emitted. So when the adapter binds a row, the page's
 * existing links are ready to set each box's first state. Clicks go to setCheckedTag, and its busy
 * flag hides the header while the database write runs.
 */
package com.cyvolin.afpendemointernal.activity.frag;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvolin.afpendemointernal.AFPageInfo;
import com.cyvolin.afpendemointernal.PageControlViewModel;
import com.cyvolin.afpendemointernal.dao.EntityPageTag;
import com.cyvolin.afpendemointernal.dao.PageInfo.MapPageTagWithTag;
import com.cyvolin.afpendemointernal.dao.PageInfo.PageInfoWithRecord;
import com.cyvolin.ofblepen.aipen.R;
import com.cyvolin.ofblepen.aipen.databinding.ListEditpagetagsettingItemBinding;
import com.cyvolin.ofblepen.aipen.databinding.PagetagSettingFragmentBinding;

import java.util.List;

public class PagetagSettingFragment extends Fragment {
    /**
     * Shared with the host activity; its selectedAFPageInfo gives the page both when records are
     * loaded and again at each checkbox click.
     */
    PageControlViewModel pageControlViewModel;
    private PagetagSettingViewModel thisViewModel;
    PagetagSettingFragmentBinding binding;
    PageTagAdapter adapter;
    /**
     * Static accessor used by the anonymous observers and the inner adapter; it reads the field
     * when called, so it returns null before onViewCreated has assigned it.
     */
    private static PagetagSettingViewModel getViewModel(PagetagSettingFragment u) {
        return u.thisViewModel;
    }
    public static PagetagSettingFragment newInstance() {
        return new PagetagSettingFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToParent false because the fragment manager adds the returned root
        // to the container itself.
        binding = PagetagSettingFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the activity, so the page selection made elsewhere in that activity is visible
        // here.
        pageControlViewModel = new ViewModelProvider(this.getActivity()).get(PageControlViewModel.class);
        // Scoped to this fragment, so this view model keeps the loaded records and busy state
        // across view re-creation.
        thisViewModel = new ViewModelProvider(this).get(PagetagSettingViewModel.class);
        binding.setViewModel(thisViewModel);
        // Read once here; a later change of selection does not reload the records observed below.
        AFPageInfo selectedPage = pageControlViewModel.selectedAFPageInfo.get();
        LiveData<List<PageInfoWithRecord>> records = thisViewModel.load(selectedPage);
        records.observe(getViewLifecycleOwner(), new Observer<List<PageInfoWithRecord>>() {
            @Override
            public void onChanged(List<PageInfoWithRecord> pageInfoWithRecords) {
                // The tag list is observed only after the page records have emitted, so rows bound
                // by the adapter can look up the page's links in pageInfoRecords.
                LiveData<List<EntityPageTag>> ta = getViewModel(PagetagSettingFragment.this).allTags;
                ta.observe(getViewLifecycleOwner(), new Observer<List<EntityPageTag>>() {
                    @Override
                    public void onChanged(List<EntityPageTag> entityPageTags) {
                        // The adapter is assigned further down in this method; the check keeps a
                        // delivery from dereferencing it while it is still null.
                        if (adapter != null) {
                            adapter.submitList(entityPageTags);
                        }
                    }
                });
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        adapter = new PageTagAdapter();
        binding.recyclerview.setLayoutManager(layoutManager);

        binding.recyclerview.setAdapter(adapter);
        // setCheckedTag posts true before its background write and false when the write ends.
        thisViewModel.busyEvent.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    // INVISIBLE rather than GONE keeps the header's space, so the list below does
                    // not shift while busy.
                    binding.head.setVisibility(View.INVISIBLE);
                } else {
                    binding.head.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * One row per EntityPageTag, each a checkbox labelled with the tag text.
     */
    class PageTagAdapter extends BaseQuickAdapter<EntityPageTag, PageTagAdapter.VH> {

        @Override
        protected void onBindViewHolder(@NonNull VH holder, int position, @Nullable EntityPageTag item) {
            VH.getBinding(holder).chkbox.setText(item.tag);
            AppCompatCheckBox chkbox = VH.getBinding(holder).chkbox;
            // Cleared before the lookup because view holders are recycled; without it a row reused
            // from a checked tag would stay checked.
            chkbox.setChecked(false);
            // Null before the page query emits, or empty when the page has no stored info; in both
            // cases every box stays unchecked.
            List<PageInfoWithRecord> records = getViewModel(PagetagSettingFragment.this).pageInfoRecords.getValue();
            // Only the first record for the page is consulted, and a tag counts as set when any of
            // its mapped tags has the same text.
            if ((records != null) && (records.size() > 0)) {
                //初始化時，看目前tag是否已經被設定過
                for (MapPageTagWithTag tg : records.get(0).maptags) {
                    if (tg.tag.tag.equals(item.tag)) {
                        chkbox.setChecked(true);
                        break;
                    }
                }

            }
            //有變動時，資料存入
            chkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v instanceof AppCompatCheckBox) {
                        // The checkbox has already toggled when onClick fires, so isChecked is the
                        // new state to store.
                        boolean checked = ((AppCompatCheckBox) v).isChecked();
                        // Each bind sets a new listener that captures this row's current item, so
                        // a recycled row writes for the tag it now shows; the page is read again
                        // at click time.
                        getViewModel(PagetagSettingFragment.this).setCheckedTag(checked, pageControlViewModel.selectedAFPageInfo.get(), item);
                    }
                }
            });
        }

        @NonNull
        @Override
        protected PageTagAdapter.VH onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
            return new VH(parent);
        }

        static class VH extends RecyclerView.ViewHolder {
            private final ListEditpagetagsettingItemBinding binding;

            /**
             * Inflates the row layout without attaching it, then binds the generated binding to
             * that itemView.
             */
            VH(ViewGroup parent) {
                super(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_editpagetagsetting_item, parent, false));
                binding = ListEditpagetagsettingItemBinding.bind(itemView);
            }

            static ListEditpagetagsettingItemBinding getBinding(VH holder) {
                return holder.binding;
            }
        }
    }

}
