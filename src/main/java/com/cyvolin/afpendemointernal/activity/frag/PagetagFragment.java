/*
 * Shows the stored page tags in a list and lets the user add, rename and delete them through a
 * PagetagViewModel scoped to this fragment. New tags come from the top text field, by the confirm
 * button or the keyboard Done action, and are refused with a toast when isDuplicateTag reports a
 * match. Inserts, updates and deletes go through the ViewModel, and the list is redrawn from its
 * pageTags LiveData. Focusing a row's field puts that row into edit mode, where the left button
 * deletes the tag and the confirm button saves a rename.
 */
package com.cyvolin.afpendemointernal.activity.frag;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.textfield.TextInputEditText;
import com.cyvolin.afpendemointernal.dao.EntityPageTag;
import com.cyvolin.ofblepen.aipen.R;
import com.cyvolin.ofblepen.aipen.databinding.ListEditpagetagItemBinding;
import com.cyvolin.ofblepen.aipen.databinding.PagetagFragmentBinding;

import java.util.List;

public class PagetagFragment extends Fragment {

    private PagetagViewModel mViewModel;
    PagetagFragmentBinding binding;

    public static PagetagFragment newInstance() {
        return new PagetagFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = PagetagFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to this fragment, so the ViewModel survives configuration changes but not the
        // fragment. binding.setViewModel hands it to the layout's data binding.
        mViewModel = new ViewModelProvider(this).get(PagetagViewModel.class);
        binding.setViewModel(mViewModel);
        binding.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.textinputlayout.requestFocus();
                // Unlike the Done action below, this path leaves the field's text and focus as
                // they are after inserting.
                String inputTxt=binding.tiCreatetag.getText().toString().trim();
                if(mViewModel.isDuplicateTag(inputTxt)) {
                    Toast.makeText(getContext(),getString(R.string.fragment_pagetag_duplicate_error),Toast.LENGTH_SHORT).show();;
                }else{
                    mViewModel.insertTag(inputTxt);
                }
            }
        });
        binding.tiCreatetag.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The confirm button only shows while the field has focus. INVISIBLE keeps its
                // space so the field does not shift.
                if(hasFocus){
                    binding.btnConfirm.setVisibility(View.VISIBLE);
                }else{
                    binding.btnConfirm.setVisibility(View.INVISIBLE);
                }
            }
        });
        binding.btnCreateTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.tiCreatetag.requestFocus();
            }
        });
        binding.tiCreatetag.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only Done inserts; other actions fall through. On success the field loses focus,
                // which hides the confirm button through the focus listener, and is then emptied.
                // Returning false lets the TextView run its default Done handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String inputTxt=v.getText().toString().trim();
                    if(mViewModel.isDuplicateTag(inputTxt)) {
                        Toast.makeText(getContext(),getString(R.string.fragment_pagetag_duplicate_error),Toast.LENGTH_SHORT).show();;
                    }else{
                        mViewModel.insertTag(inputTxt);
                        v.clearFocus();
                        v.setText("");
                    }
                }
                return false;
            }
        });


        // Tied to the view lifecycle, so updates stop when the view is destroyed. The null check
        // skips any list delivered before the adapter below exists.
        mViewModel.pageTags.observe(getViewLifecycleOwner(), new Observer<List<EntityPageTag>>() {
            @Override
            public void onChanged(List<EntityPageTag> entityPageTags) {
                if (adapter != null) {
                    adapter.submitList(entityPageTags);
                }
            }
        });


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(),
                RecyclerView.VERTICAL, false);
        adapter = new PageTagAdapter();
        binding.recyclerview.setLayoutManager(linearLayoutManager);
        binding.recyclerview.setAdapter(adapter);
    }

    PageTagAdapter adapter;
    /**
     * Each row holds an editable tag. Every bind sets fresh listeners that capture this row's
     * item, so a recycled holder never acts on the item it showed before.
     */
    class PageTagAdapter extends BaseQuickAdapter<EntityPageTag, PageTagAdapter.VH> {

        @NonNull
        @Override
        protected VH onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
            return new VH(parent);
        }

        @Override
        protected void onBindViewHolder(@NonNull VH holder, int position, @Nullable EntityPageTag item) {
            VH.getBinding(holder).tiCreatetag.setText(item.tag);
            AppCompatImageButton btnConfirm=VH.getBinding(holder).btnConfirm;
            AppCompatImageButton btnLeft=VH.getBinding(holder).btnLeft;
            TextInputEditText editText=VH.getBinding(holder).tiCreatetag;
            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editText.requestFocus();
                    String inputTxt=editText.getText().toString().trim();
                    // Saves only a real change: "Work" edited to " Work " trims back to "Work" and
                    // is skipped. Otherwise the item is changed in place and passed to
                    // updateEntity with its new tag and timestamp.
                    if(!inputTxt.equals(item.tag)){
                        item.tag=inputTxt;
                        item.timestamp=System.currentTimeMillis();
                        PagetagFragment.this.mViewModel.updateEntity(item);
                    }
                }
            });

            btnLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Delete works only in edit mode, when the field has focus and the button
                    // shows the delete icon. Unfocused, it shows the label icon and a click does
                    // nothing.
                    if(editText.isFocused()){
                        PagetagFragment.this.mViewModel.deleteEntity(item);
                    }
                }
            });

            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if(hasFocus){
                        btnLeft.setImageResource(R.mipmap.ic_delete);
                        btnConfirm.setImageResource(R.mipmap.baseline_check_black_36);
                        holder.itemView.setBackgroundResource(R.drawable.focus_topbot_border);
                    }else{
                        btnLeft.setImageResource(R.mipmap.ic_fragment_setting_label);
                        btnConfirm.setImageResource(R.mipmap.outline_edit_black_36);
                        holder.itemView.setBackground(null);
                        // Losing focus resets the text to item.tag, so an unconfirmed edit is
                        // discarded. After a confirm, item.tag already holds the new text.
                        editText.setText(item.tag);
                    }
                }
            });
            editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Returning false leaves editor actions on rows to the default TextView
                    // handling.
                    return false;
                }
            });
        }

        static class VH extends RecyclerView.ViewHolder {
            private final ListEditpagetagItemBinding binding;

            VH(ViewGroup parent) {
                // attachToRoot is false because RecyclerView adds the row view itself.
                super(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_editpagetag_item, parent, false));
                binding = ListEditpagetagItemBinding.bind(itemView);
            }

            static ListEditpagetagItemBinding getBinding(VH holder) {
                return holder.binding;
            }
        }
    }


}
