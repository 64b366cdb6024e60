/*
 * Base class for fragments that show pages in a RecyclerView backed by the PageControlViewModel
 * shared with the host activity. IdxForPageNum turns a pen dot's page into a list position,
 * inserting a new entry for notebook pages that are not listed yet. addWritePathToCurrentPageView
 * passes new strokes to the page view at the first visible position. onAttach stores the host
 * activity, onCreate gets the shared view model, and onResume after a pause asks the controller to
 * reset the data source for the inner and notebook preview tags before refreshing the title. A
 * queue of ValueAnimators runs path animations one after another, with the listeners starting the
 * next animator once the current path has no contours left.
 */
package com.cyvolin.afpendemointernal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvolin.afpendemointernal.activity.PageViewControlActivity;
import com.cyvolin.afpendemointernal.busevt.EvtActionDot;
import com.cyvolin.afpendemointernal.dao.EntityWritePath;
import com.cyvolin.afpendemointernal.def.json.BookInfo;
import com.cyvolin.ofblepen.aipen.R;

import java.util.ArrayList;
import java.util.List;

public abstract class IPageFragment extends Fragment {

    /**
     * Obtained through the activity's ViewModelProvider in onCreate, so every fragment in the same
     * activity shares this instance and its data source.
     */
    public PageControlViewModel vm;

    /**
     * Stays null when the host is not a PageViewControlActivity, which is why updateTitle and
     * onResume check it before use.
     */
    public PageViewControlActivity parentActivity;

    /**
     * getCurIdx and getCurrentPageView use it without a null check, so it must be set before
     * either is called.
     */
    protected RecyclerView recyclerView;

    protected LinearSnapHelper snapHelper;

    protected Fragment selfFragment;
    protected int lastPosition;

    /**
     * Set in onPause and read in onResume to tell a resume after a pause apart from the first
     * resume.
     */
    boolean paused;

    //Animation World

    private float mAnimatorValue;

    /**
     * Shared by animatorListener, which measures successive contours of the current path.
     */
    private  PathMeasure mPathMeasure = new PathMeasure();

    /**
     * Receives each finished contour segment from both listeners, so completed segments build up
     * here.
     */
    private Path mDst = new Path();

    ArrayList<Path> pathList = new ArrayList<Path>();

    ValueAnimator currentAnimator;

    /**
     * The head of the list is the animator that is playing; a listener removes it and starts the
     * new head only when the path measure has run out of contours.
     */
    ArrayList<ValueAnimator> animatorQueue = new ArrayList<ValueAnimator>();

    /**
     * Boards look for an entry whose pageNum equals the active sub page and whose rawpage equals
     * the dot's page, and return 0 when none match. For notebooks the list is taken to be sorted
     * by pageNum: with pages [2,5,9] a dot on page 7 stops the scan at i=2 (7<9), so a new entry
     * is inserted there, giving [2,5,7,9], and 2 is returned. A dot on page 12 scans to i=3, which
     * equals the size, so the entry is appended at 3. A dot on page 5 returns 1 with no insert.
     */
    public int IdxForPageNum(EvtActionDot mEvtActionDot){
        int todoPageNum = mEvtActionDot.dot.page;
        Log.e("IdxForPageNum", todoPageNum+"");

        List<AFPageInfo> datasource = vm.getCurrentDataSource();
        // -1 only when there is no data source; a board with no matching page returns 0 instead.
        if (datasource == null) return -1;

        BookInfo activeBookInfo = GlobalObj.getInstance().getG_activedBookInfo();

        // The active book info is dereferenced without a check, so one must be active.
        if (activeBookInfo.isBoard()) {

            if (activeBookInfo.isA4()) {
                // A4 boards get their sub page from the A4 mapping, and other boards from the
                // board mapping below.
                int sourcePageNum2 = GlobalObj.getInstance().getG_activedSubPageForA4(todoPageNum);
                int i = 0;
                while (i < datasource.size()){
                    if  ((datasource.get(i).pageNum == sourcePageNum2) && ((datasource.get(i).rawpage == todoPageNum))){
                        return i;
                    }else{
                        i++;
                    }
                }
                return 0;
            }

            int sourcePageNum = GlobalObj.getInstance().getG_activedSubPageForBoard(todoPageNum);
            int i = 0;
            while (i < datasource.size()){
                if  ((datasource.get(i).pageNum == sourcePageNum) && ((datasource.get(i).rawpage == todoPageNum))){
                    return i;
                }else{
                    i++;
                }
            }
            return 0;
        }else{
             String pagestr = activeBookInfo.toShowPage(todoPageNum);
            // Built before the search even though it is only inserted when no entry has this page;
            // the event's tarNoteBook must be non-null.
            AFPageInfo newEle = new AFPageInfo( todoPageNum , pagestr , activeBookInfo.booktype, activeBookInfo.specid);
            newEle.pageRawId = mEvtActionDot.tarPageRawId;
            newEle.rawsubpage = Const.VAR.NOTE_SUBPAGE_DEFAULT;
            newEle.rawpage = todoPageNum;
            newEle.bookId = mEvtActionDot.tarNoteBook.info.Id;

            int i = 0;
            while (i < datasource.size()){
                if (datasource.get(i).pageNum == todoPageNum) {
                    return i;
                } else if (todoPageNum < datasource.get(i).pageNum) {
                    break;
                }
                i++;
            }

            // i equals the size only when the page is larger than every listed page, so the entry
            // goes at the end.
            if (i == datasource.size()) {
                datasource.add(newEle);
            } else {
                datasource.add(i, newEle);
            }
            return i;
        }
    }

    /**
     * Same logic as animatorListener, but it measures the PathMeasure passed in, while still
     * appending to the shared mDst and moving the shared animatorQueue.
     */
    public class CustomAnimatorListenerAdapter extends AnimatorListenerAdapter {


        PathMeasure pathMeasure;
        public CustomAnimatorListenerAdapter(PathMeasure mPathMeasure) {
            this.pathMeasure = mPathMeasure;
        }

        @Override
        public void onAnimationEnd(Animator animation) {

            Log.e("LOG","onAnimationEnd");

            // getSegment with startWithMoveTo true appends the whole current contour to mDst, then
            // nextContour moves on; a length of 0 afterwards means no contour is left.
            pathMeasure.getSegment(0, pathMeasure.getLength(), mDst, true);
            pathMeasure.nextContour();

            // While contours remain, nothing new is started here; only an exhausted path drops the
            // queue head and starts the next animator, if any.
            if (pathMeasure.getLength() == 0 && animatorQueue.size() > 0) {
                animatorQueue.remove(animatorQueue.get(0));

                if (animatorQueue.size() > 0){
                    animatorQueue.get(0).start();
                }
            }
        }
        @Override
        public void onAnimationCancel(Animator animation) {
            Log.e("LOG","onAnimationCancel");
        }
        @Override
        public void onAnimationRepeat(Animator animation) {
            Log.e("LOG","onAnimationRepeat");
        }
        @Override
        public void onAnimationStart(Animator animation) {
            Log.e("LOG","onAnimationStart");
        }

    }

    /**
     * Default listener built on the fragment's own mPathMeasure.
     */
    AnimatorListenerAdapter animatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            Log.e("LOG","onAnimationEnd");

            mPathMeasure.getSegment(0, mPathMeasure.getLength(), mDst, true);
            mPathMeasure.nextContour();

            if (mPathMeasure.getLength() == 0 && animatorQueue.size() > 0) {
                animatorQueue.remove(animatorQueue.get(0));

                if (animatorQueue.size() > 0){
                    animatorQueue.get(0).start();
                }
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            Log.e("LOG","onAnimationCancel");
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            Log.e("LOG","onAnimationRepeat");
        }

        @Override
        public void onAnimationStart(Animator animation) {
            Log.e("LOG","onAnimationStart");
        }
    };

    public abstract void reload();

    /**
     * Does nothing when the view at the current index is not laid out. For an InnerPageFragment it
     * also refreshes that fragment's button visibility after adding the path.
     */
    public void addWritePathToCurrentPageView(EntityWritePath event) {
        AFPageView view = getCurrentPageView();
        if (view != null) {
            view.addPath(event, true);

            if (this instanceof InnerPageFragment){
                ((InnerPageFragment)this).updateLbtn2Visibility();
            }
        }
    }

    /**
     * Finds the holder at the first visible position and returns its list_image view, or null when
     * that position has no laid-out holder.
     */
    AFPageView getCurrentPageView() {
        int idx = getCurIdx();
        RecyclerView.ViewHolder holderCur = (RecyclerView.ViewHolder) recyclerView.findViewHolderForLayoutPosition(idx);
        if (holderCur != null) {
            AFPageView afPageView = (AFPageView) holderCur.itemView.findViewById(R.id.list_image);
            return afPageView;
        } else {
            return null;
        }
    }

    /**
     * getView() is dereferenced, so this must run only while the fragment's view exists; the text
     * comes from the parent activity's controller.
     */
    void updateTitle() {
        View centerTitleView = getView().findViewById(R.id.centerTitle);
        if (centerTitleView != null && centerTitleView instanceof TextView) {
            TextView centerTitleTV = (TextView) centerTitleView;
            if (parentActivity != null) {
                centerTitleTV.setText(parentActivity.iPageViewController.getFragmentCenterTitle(this));
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The title is refreshed when a hidden fragment is shown again, because it may have
        // changed while hidden.
        if (!hidden) {
            updateTitle();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Activity activity = null;
        // Any other host leaves activity null, so parentActivity becomes null rather than causing
        // a failed cast.
        if (context instanceof PageViewControlActivity) {
            activity = (Activity) context;
        }

        parentActivity = (PageViewControlActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing the activity rather than the fragment scopes the view model to the activity.
        vm = new ViewModelProvider(getActivity()).get(PageControlViewModel.class);
        selfFragment = this;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public int getCurIdx() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // findFirstVisibleItemPosition returns -1 (RecyclerView.NO_POSITION) when nothing is
        // visible, and callers must handle that.
        int idxFirst = layoutManager.findFirstVisibleItemPosition();

        return idxFirst;
    }

    /**
     * GET CUR PAGENUM
     * @return pageNum
     */
    public int getCurPageNum() {
        // Returns -1 for a missing data source or an index outside 0..size-1, including the -1
        // from an empty list.
        List<AFPageInfo> datasource = vm.getCurrentDataSource();
        int idx = getCurIdx();
        if (datasource != null) {
            if (idx >= datasource.size()) {
                return -1;
            }else if (idx < 0){
                return -1;
            }
            else {
                AFPageInfo info = datasource.get(idx);
                return info.pageNum;
            }
        }
        return -1;
    }

    /**
     * Unlike getCurPageNum, it uses the first entry's page when the index is past the end, and it
     * expects a non-null, non-empty data source.
     */
    public int get_cur_pagenum() {
        List<AFPageInfo> datasource = vm.getCurrentDataSource();

        if (datasource.size() > getCurIdx()) {
            AFPageInfo info = datasource.get(getCurIdx());
            return info.pageNum;
        }else{
            AFPageInfo info = datasource.get(0);
            return info.pageNum;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a resume after onPause reloads the source, and only for fragments whose tag value
        // matches the inner or notebook preview tag, so the first resume skips the reset.
        if (paused) {

            // refresh some fragment
            if (Const.TAG_FRAGMENT_INNER.equals(getTag()) || Const.TAG_FRAGMENT_NOTEBOOKPAGEPREVIEW.equals(getTag())) {
                if (parentActivity != null) {
                    parentActivity.iPageViewController.worker_resetsource();
                }
            }

        }

        updateTitle();
        // Cleared after the check so the next resume without a pause does not reset the source
        // again.
        paused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    /**
     * ready and preShow do nothing here; subclasses override them to add their own steps.
     */
    public void ready(){

    }

    public void preShow(){

    }
}
