/*
 * Shows the books as a vertical list of groups, where each row is a title above a horizontal strip
 * of cover images. The group lists come from vm.infoByGroup: VerticalAdapter binds one group per
 * row and creates a HorizonAdapter for its covers, and two item decorations space the rows and the
 * covers. onViewCreated sets up the outer list and calls ready, which attaches the adapter, snap
 * helper and listeners; reload resubmits the data each time the fragment is shown again. Taps on a
 * row or a cover are passed to parentActivity.iPageViewController with the row position and, for
 * covers, also the cover position and specid.
 */
package com.cyvolin.afpendemointernal;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.layoutmanager.QuickGridLayoutManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.cyvolin.afpendemointernal.activity.PageViewControlActivity;
import com.cyvolin.afpendemointernal.def.json.BookInfo;
import com.cyvolin.ofblepen.aipen.R;
import com.cyvolin.ofblepen.aipen.databinding.FragmentBookPageBinding;
import com.cyvolin.ofblepen.aipen.databinding.ListBookinfoItemBinding;
import com.cyvolin.ofblepen.aipen.databinding.ListBookinfoVerticalitemBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BookFragment extends IPageFragment {
    FragmentBookPageBinding binding;
    VerticalAdapter verticalAdapter;
    List<Integer> selectedPages = new ArrayList<>();
    BottomSheetDialog bottomSheet;

    /**
     * Item spacing for the outer list: a gap below each row and a left inset of 9% of the list
     * width, for example 97 px in a 1080 px wide list.
     */
    public class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {

        private final int verticalSpaceHeight;

        public VerticalSpaceItemDecoration(int verticalSpaceHeight) {
            this.verticalSpaceHeight = verticalSpaceHeight;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            VerticalAdapter vAdapter = (VerticalAdapter) parent.getAdapter();
            // When no groups are loaded, no offsets are set, so the empty-state view gets no gap
            // or inset. The cast expects the list's adapter to be a VerticalAdapter.
            if (vAdapter.getItems().size() == 0)
                return;

            outRect.bottom = verticalSpaceHeight;
            int pos = parent.getChildAdapterPosition(view);
            outRect.left = (int)(parent.getWidth() * 0.09);
        }
    }

    /**
     * RecyclerView 之間 Item 移動每一個元件的右方會空幾格。
     */
    public class HorizonSpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int horizonSpaceWidth;

        public HorizonSpaceItemDecoration(int horizonSpaceWidth) {
            this.horizonSpaceWidth = horizonSpaceWidth;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Applied to every cover, including the last, so the strip ends with the same gap.
            outRect.right = horizonSpaceWidth;
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentBookPageBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            reload();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // One-column grid scrolling vertically, so each group takes a full row.
        RecyclerView.LayoutManager quickGridLayoutManager = new QuickGridLayoutManager(getActivity(), 1, RecyclerView.VERTICAL, false);
        binding.recyclerList.setLayoutManager(quickGridLayoutManager);

        DisplayMetrics dm = Util.getDisplayMetrics();
        int widthPixels = dm.widthPixels;
        // A 50 dp gap below each row, converted with the screen density; at density 2.75 this is
        // 137 px.
        int heightIn = 50;
        float density = getResources().getDisplayMetrics().density;
        int heightPx = (int)(heightIn * density);
        binding.recyclerList.addItemDecoration(new VerticalSpaceItemDecoration(heightPx));

        // No offscreen view cache and no prefetch, so rows scrolled back into view are bound again
        // through onBindViewHolder.
        binding.recyclerList.setItemViewCacheSize(0);
        quickGridLayoutManager.setItemPrefetchEnabled(false);
        // ready is called after the layout manager is set, since it attaches the snap helper and
        // adapter to this same list.
        ready();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void reload() {
        // Does nothing until ready has created the adapter. With no groups, an empty view carrying
        // the no-data text is shown; the list is submitted in either case.
        if (verticalAdapter != null) {
            if (vm.infoByGroup.size() == 0) {
                verticalAdapter.setEmptyViewEnable(true);
                View emptyView = getLayoutInflater().inflate(R.layout.emptyview, null);
                AppCompatTextView emptyTitle = emptyView.findViewById(R.id.emptytitle);
                emptyTitle.setText(getString(R.string.BOOKVC_NOTEBOOK_NODATA));
                verticalAdapter.setEmptyView(emptyView);
            }
            else {
                verticalAdapter.setEmptyViewEnable(false);
            }
            verticalAdapter.submitList(vm.infoByGroup);
        }
    }

    class VerticalAdapter extends BaseQuickAdapter<List<?>, VerticalAdapter.VH> {
        @Override
        protected void onBindViewHolder(@NonNull VH holder, int position, @Nullable List<?> items) {
            // Each item is one group, and its first BookInfo supplies the specid used to look up
            // the group title, so groups are expected to be non-empty.
            BookInfo info = (BookInfo) items.get(0);
            String title = GlobalObj.getInstance().mConnGetBooksRM.groupNameBySpecid((info.specid));
            VH.getBinding(holder).title.setText(title);
            // A recycled holder keeps its inner layout manager, so the manager and the 20 dp cover
            // spacing are added only once. Adding the decoration on every bind would stack the
            // gaps.
            if (VH.getBinding(holder).recyclerList.getLayoutManager() == null) {
                GridLayoutManager manager = new GridLayoutManager(getActivity(), 1, RecyclerView.HORIZONTAL, false);
                VH.getBinding(holder).recyclerList.setLayoutManager(manager);
                float density = getResources().getDisplayMetrics().density;
                int widthPx = (int) (20 * density);
                VH.getBinding(holder).recyclerList.addItemDecoration(new HorizonSpaceItemDecoration(widthPx));
            }
            // A new HorizonAdapter is created on each bind and receives this group's list.
            BaseQuickAdapter adapter = new HorizonAdapter();
            VH.getBinding(holder).recyclerList.setAdapter(adapter);
            adapter.submitList(items);
            // The click handler captures this bind's list and row position, so a cover tap reports
            // the group as it was when bound.
            List<?> itemSource = items;
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int itemPosition) {
                    BookInfo data = (BookInfo) itemSource.get(itemPosition);
                    // Taps are dropped when no parent activity is set.
                    if (parentActivity != null) {
                        parentActivity.iPageViewController.BookFragmentItemTapped(selfFragment, position, itemPosition, data.specid);
                    }
                }
            });
        }

        @NonNull
        @Override
        protected VH onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
            View rootView = parent.getRootView();
            return new VH(parent, rootView);
        }

        static class VH extends RecyclerView.ViewHolder {
            private final ListBookinfoVerticalitemBinding binding;

            static ListBookinfoVerticalitemBinding getBinding(VH holder) {
                return holder.binding;
            }

            VH(ViewGroup parent, View rootView) {
                super(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_bookinfo_verticalitem, parent, false));
                binding = ListBookinfoVerticalitemBinding.bind(itemView);
                ViewGroup.LayoutParams param =  binding.getRoot().getLayoutParams();
                // Row height is 45% of the outer list's height as measured when the holder is
                // created, for example 900 px for a 2000 px list. A list not yet laid out reports
                // 0.
                param.height = (int)(parent.getHeight()*0.45);
                binding.getRoot().setLayoutParams(param);
            }
        }
    }


    class HorizonAdapter extends BaseQuickAdapter<BookInfo, HorizonAdapter.VH> {
        @Override
        protected void onBindViewHolder(@NonNull VH holder, int position, @Nullable BookInfo item) {
            // Skips binding when the fragment is detached, because the drawable and Glide calls
            // need an activity.
            if (getActivity() == null)
                return;
            if (item != null) {
                // Cover lookup order: first a bundled mipmap with the thumbnail name, then a PNG
                // of that name in the resources folder loaded with Glide, then the bundled cover1.
                if ((item.thumbnail_cover != null) && (!"".equals(item.thumbnail_cover))) {
                    int resId = Util.getResId(item.thumbnail_cover, R.mipmap.class);
                    if (resId == -1) {
                        File fCover = new File(GlobalObj.getInstance().path_SETTING_RESOURCES_FOLDER_NAME, item.thumbnail_cover + ".png");
                        if (fCover.exists()) {
                            Glide.with(getActivity()).load(fCover).into(VH.getBinding(holder).listImage);
                        } else {
                            // If cover1 is not found either, resId stays -1 and the image view is
                            // left unchanged.
                            resId = Util.getResId("cover1", R.mipmap.class);
                        }
                    }
                    if (resId != -1) {
                        Drawable drawable = ContextCompat.getDrawable(getActivity(), resId);
                        VH.getBinding(holder).listImage.setImageDrawable(drawable);
                    }
                    // Returns for every non-empty thumbnail name, so the default cover below is
                    // reached only for a null item or a null or empty name.
                    return;
                }
            }
            Drawable drawable = ContextCompat.getDrawable(getActivity(), R.mipmap.ophayacov10);
            VH.getBinding(holder).listImage.setImageDrawable(drawable);
        }

        @NonNull
        @Override
        protected VH onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
            View rootView = parent.getRootView();
            return new VH(parent, rootView);
        }

        static class VH extends RecyclerView.ViewHolder {
            private final ListBookinfoItemBinding binding;

            static ListBookinfoItemBinding getBinding(VH holder) {
                return holder.binding;
            }

            VH(ViewGroup parent, View rootView) {
                super(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_bookinfo_item, parent, false));
                binding = ListBookinfoItemBinding.bind(itemView);
            }
        }
    }

    @Override
    public void ready() {
        super.ready();
        selectedPages = new ArrayList<Integer>();


        // The snap helper makes the outer list settle with the nearest row centered after a fling.
        snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(binding.recyclerList);
        binding.recyclerList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // lastPosition receives the scroll state constant, not an item position; the
                // switch only logs that state.
                lastPosition = newState;
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        System.out.println("The RecyclerView is not scrolling");
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        System.out.println("Scrolling now");
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        System.out.println("Scroll Settling");
                        break;
                }
            }

        });
        verticalAdapter = new VerticalAdapter();
        binding.recyclerList.setAdapter(verticalAdapter);
        // An empty view is set before the first submit; reload later replaces it with one showing
        // the no-data text.
        View emptyView = getLayoutInflater().inflate(R.layout.emptyview, null);
        verticalAdapter.setEmptyView(emptyView);
        verticalAdapter.submitList(vm.infoByGroup);
        verticalAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Row taps pass the row position and null. Cover taps are handled separately by
                // each row's HorizonAdapter.
                if (parentActivity != null) {
                    parentActivity.iPageViewController.pageItemTapped(selfFragment, position, null);
                }
            }
        });


        // The hint is marked as given before the dialog opens, so it counts however the dialog is
        // dismissed. The positive button opens the options screen only if the activity is still
        // attached.
        if (!GlobalObj.getInstance().hintedOcrDownload) {
            GlobalObj.getInstance().setAlreadyHintOCRDownload(true);
            ViewUtil.showBasicDialog(getActivity(), 0, R.string.BtnTitleNavigateTo, R.string.dialog_normal_cancel, R.string.PAGEVC_HINTNOMODEL, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (getActivity() != null) {
                        ((PageViewControlActivity)getActivity()).navigateToOptions();
                    }
                }
            });
        }
    }
    /**
     * Gives grid items even gaps. With includeEdge, each column's left and right share of spacing
     * is chosen so that adjacent gaps add up to spacing and both outer edges get the full spacing.
     */
    public static class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                // Example: spanCount 3 and spacing 30 give left/right of 30/10, 20/20 and 10/30
                // for columns 0, 1 and 2, so each inner gap is 10+20 = 30 and both outer edges are
                // 30.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets a top gap, while every row gets one below.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, only a left gap is set, so there is no gap on the right or
                // between rows.
                outRect.left = spacing;
            }
        }
    }

}
