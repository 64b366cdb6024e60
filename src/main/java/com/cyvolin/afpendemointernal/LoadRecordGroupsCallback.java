/*
 * Builds the right-side drawer that lists loaded record groups and wires each entry's delete,
 * rename and share actions. onSuccess moves to the UI thread, makes one item per group, builds the
 * drawer with a header edit button and stores it in the fragment's fg_drawerRecordList field,
 * which the item actions later use to remove or refresh entries. Tapping an entry plays that group
 * through the fragment. Deleting removes the files and the database row, and renaming saves on a
 * worker thread. Sharing posts an EvtShareBook event, and when a group has several records FFmpeg
 * joins them first.
 */
package com.cyvolin.afpendemointernal;

import android.content.DialogInterface;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.drawerlayout.widget.DrawerLayout;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.ProfileDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.cyvolin.afpendemointernal.busevt.EvtShareBook;
import com.cyvolin.afpendemointernal.dao.recordgroup.EntityRecordGroupRepository;
import com.cyvolin.afpendemointernal.dao.recordgroup.RecordGroupAndAllRecords;
import com.cyvolin.afpendemointernal.util.CustomDrawerItem;
import com.cyvolin.ofblepen.aipen.R;
import com.cyvolin.ofblepen.aipen.databinding.DialogBookOperationEdittitleBinding;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

/**
 * Receives the loaded record groups with their records; the fragment passed in supplies the
 * activity, the drawer field and playback.
 */
class LoadRecordGroupsCallback implements FutureCallback<List<RecordGroupAndAllRecords>> {
    final InnerPageFragment pageFragment;
    @Override
    public void onSuccess(final List<RecordGroupAndAllRecords> result) {
        // Building the drawer touches views, so it is posted to the UI thread whatever thread
        // delivers the result.
        pageFragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null result builds no drawer and leaves fg_drawerRecordList as it was; an
                // empty list still builds a drawer that holds only the header.
                if (result == null) return;
                DrawerBuilder builder = new DrawerBuilder().withActivity(pageFragment.getActivity());

                for (RecordGroupAndAllRecords records : result) {
                    // Each item's identifier is its group's Id; the drawer matches items by identifier.
                    CustomDrawerItem item = (CustomDrawerItem) new CustomDrawerItem(records, new CustomDrawerItem.CustomDrawerItemDelegate() {
                                @Override
                                public void BtnDeleteClicked(final CustomDrawerItem item) {
                                    new AlertDialog.Builder(pageFragment.getActivity())
                                            .setTitle("")
                                            .setMessage(pageFragment.getActivity().getString(R.string.dialog_confirm_delete_msg))
                                            .setIcon(android.R.drawable.ic_dialog_alert)
                                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                    // On confirm, each of the group's record files that
                                                    // still exists on disk is deleted first and missing
                                                    // ones are skipped; then the group row is deleted
                                                    // asynchronously and the item is taken out of the
                                                    // live drawer.
                                                    EntityRecordGroupRepository repository = new EntityRecordGroupRepository(AppController.getInstance());
                                                    for (int i = 0; i < item.entityRecordFile.records.size(); i++)
                                                    {
                                                        File recordfileList = new File(item.entityRecordFile.records.get(i).path);
                                                        if(recordfileList.exists())
                                                        {
                                                            recordfileList.delete();
                                                        }
                                                    }
                                                    repository.deleteAsync(item.entityRecordFile.group);
                                                    // Removing the item from the drawer's own list and
                                                    // notifying its adapter updates the view without
                                                    // rebuilding the drawer.
                                                    pageFragment.fg_drawerRecordList.getDrawerItems().remove(item);
                                                    pageFragment.fg_drawerRecordList.getAdapter().notifyAdapterDataSetChanged();
                                                }})
                                            .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                } })
                                            .show();
                                }

                                @Override
                                public void BtnEditClicked(final CustomDrawerItem item) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(pageFragment.getActivity());
                                    final DialogBookOperationEdittitleBinding binding = DialogBookOperationEdittitleBinding.inflate(pageFragment.getActivity().getLayoutInflater());
                                    binding.booktitle.setText(item.entityRecordFile.group.name);
                                    builder.setView(binding.getRoot())
                                            .setPositiveButton(R.string.dialog_normal_confirm, new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    // The new name is read and saved in a single-thread
                                                    // executor task; its callback also runs on that
                                                    // executor, so the list refresh is posted back to
                                                    // the UI thread.
                                                    ListeningExecutorService service = MoreExecutors.listeningDecorator(Executors.newSingleThreadExecutor());
                                                    Futures.addCallback(service.submit(new Callable<Integer>() {public Integer call() throws Exception {
                                                                        EntityRecordGroupRepository repository = new EntityRecordGroupRepository(AppController.getInstance());
                                                                        // The group object held by the drawer item is
                                                                        // changed in place and then passed to update.
                                                                        item.entityRecordFile.group.name = binding.booktitle.getText().toString();
                                                                        repository.update(item.entityRecordFile.group);
                                                                        return null;}
                                                                }),new FutureCallback<Integer>() {
                                                                public void onSuccess(final Integer pageNum) {
                                                                    pageFragment.getActivity().runOnUiThread(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            pageFragment.fg_drawerRecordList.getAdapter().notifyAdapterDataSetChanged();
                                                                        }
                                                                    });
                                                                }public void onFailure(Throwable thrown) {}
                                                            }, service);
                                                }
                                            })
                                            .setNegativeButton(R.string.dialog_normal_cancel, new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                }
                                            })
                                            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                @Override
                                                public void onDismiss(DialogInterface dialog) {

                                                }
                                            })
                                            .create().show();
                                }
                                @Override
                                public void BtnShareClicked(CustomDrawerItem item) {
                                    // What is shared depends on the group's record count: more
                                    // than one record is joined into a single file, exactly one is
                                    // shared as it is, and zero records posts no event.
                                    StringBuilder cmd = new StringBuilder();
                                        // The output path comes from GlobalObj for share type 7
                                        // and the group name; the same type is set on the posted
                                        // event.
                                        String shareBookStr = GlobalObj.getInstance().get_temp_share_path(7, item.entityRecordFile.group.name);

                                        if(item.entityRecordFile.records.size() >1) {
                                            // For two records a and b with output o, the finished
                                            // command is -i "a" -i "b" -filter_complex
                                            // "[0:0][1:0]concat=n=2:v=0:a=1[a]" -map "[a]" "o",
                                            // which joins the first stream of each input into one
                                            // stream.
                                            for (int i = 0; i < item.entityRecordFile.records.size(); i++) {
                                                cmd.append(String.format(" -i \"%s\"", item.entityRecordFile.records.get(i).path));
                                            }
                                            cmd.append(" -filter_complex \"");
                                            for (int i = 0; i < item.entityRecordFile.records.size(); i++) {
                                                cmd.append(String.format("[%d:0]", i));
                                            }

                                            // The n value must equal the number of inputs listed,
                                            // so it reuses the record count; v=0:a=1 makes concat
                                            // output audio only, and -map selects that stream as
                                            // the only output.
                                            cmd.append(String.format("concat=n=%d:v=0:a=1[a]\" -map \"[a]\" \"%s\"", item.entityRecordFile.records.size(), shareBookStr));
                                            // Any earlier file at the output path is removed first
                                            // because the command has no -y overwrite flag; a
                                            // failure to delete is ignored.
                                            try {
                                                File ftmp = new File(shareBookStr);
                                                ftmp.delete();
                                            } catch (Exception ex) {
                                            }
                                            // This call blocks until FFmpeg finishes, so it runs on
                                            // a worker thread; the activity's subscriber takes the
                                            // result on the main thread.
                                            final String ffmpegCmd = cmd.toString();
                                            final String outPath = shareBookStr;
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // FFmpeg.execute returns its exit code; success maps
                                                    // to status 2, and cancellation or any other code
                                                    // maps to status 3, while the event carries the
                                                    // output path in every case.
                                                    int rc = FFmpeg.execute(ffmpegCmd);
                                                    EvtShareBook evtShareBook = new EvtShareBook();
                                                    evtShareBook.shareType = 7;
                                                    evtShareBook.fullPath = outPath;
                                                    if (rc == Config.RETURN_CODE_SUCCESS) evtShareBook.status = 2;
                                                    else if (rc == Config.RETURN_CODE_CANCEL) evtShareBook.status = 3;
                                                    else evtShareBook.status = 3;
                                                    EventBus.getDefault().post(evtShareBook);
                                                }
                                            }).start();
                                        }else if(item.entityRecordFile.records.size() ==1)
                                        {
                                            // A single record needs no joining, so its own file is
                                            // posted at once with status 2, from the UI thread.
                                            EvtShareBook evtShareBook = new EvtShareBook();
                                            evtShareBook.shareType = 7;
                                            evtShareBook.fullPath = item.entityRecordFile.records.get(0).path;
                                            evtShareBook.status = 2;
                                            EventBus.getDefault().post(evtShareBook);
                                        }
                                }
                            }
                    ).withIdentifier(records.group.Id);
                    // Items start unselected, and the group is stored as the tag so that the click
                    // listener below can hand it to playRecord.
                    item.withSetSelected(false);
                    item.withTag(records);
                    builder.addDrawerItems(
                            item
                    );
                }

                AccountHeaderBuilder headerBuilder =
                        new AccountHeaderBuilder();
                headerBuilder.addProfiles(new ProfileDrawerItem().withName("1"));
                headerBuilder.withActivity(pageFragment.getActivity()).build();
                // The drawer opens from the end edge at 60% of the screen width in dp, truncated
                // to an int: a 411 dp screen gives 246 dp.
                Drawer drawer = builder
                        .withDrawerGravity(Gravity.END)
                        .withHeader(R.layout.list_record_drawer_h)
                        .withFooterDivider(false)
                        .withHeaderDivider(false)
                        .withTranslucentStatusBar(false)
                        .withDrawerWidthDp((int) (pageFragment.getResources().getConfiguration().screenWidthDp * 0.6))
                        .build();
                // The header's edit button flips the edit state of each CustomDrawerItem, so items
                // in edit mode leave it and the others enter it, then redraws the list; other
                // kinds of drawer item are skipped.
                AppCompatButton btnedit = (AppCompatButton)drawer.getHeader().findViewById(R.id.btnedit);
                btnedit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (IDrawerItem s : pageFragment.fg_drawerRecordList.getDrawerItems()) {
                            if(s instanceof  CustomDrawerItem) {
                                    ((CustomDrawerItem) s).setEditShow(!((CustomDrawerItem) s).bEdit);
                            }
                        }
                        pageFragment.fg_drawerRecordList.getAdapter().notifyAdapterDataSetChanged();
                    }
                });
                drawer.getDrawerLayout().addDrawerListener(new DrawerLayout.DrawerListener() {
                    @Override
                    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

                    }

                    @Override
                    public void onDrawerOpened(@NonNull View drawerView) {

                    }

                    @Override
                    public void onDrawerClosed(@NonNull View drawerView) {
                        // Once the drawer has closed, it is locked closed so a swipe cannot reopen
                        // it; DrawerLayout still lets code such as openDrawer open it.
                        drawer.getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    }

                    @Override
                    public void onDrawerStateChanged(int newState) {

                    }
                });
                drawer.setOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, int pos, final IDrawerItem drawerItem) {
                        // Playback needs a current page view; if there is none, the tap does
                        // nothing. A page view with null writePaths is only logged, and the group
                        // still plays from record index 0.
                        AFPageView pageView = pageFragment.getCurrentPageView();
                        if(pageView != null){
                            if(pageView.writePaths == null) {
                                Log.e("TAG_FRAGMENT_MAIN", "setOnDrawerItemClickListener null");
                            }
                            pageFragment.playRecord((RecordGroupAndAllRecords) drawerItem.getTag(),0);
                        }
                        // Returning false leaves the click unconsumed, so the drawer library's
                        // default handling applies after playback starts.
                        return false;
                    }
                });
                // The drawer is stored here, on the UI thread and before any item action or header
                // button can fire, so those handlers find this drawer through the fragment.
                pageFragment.fg_drawerRecordList = drawer;
                if (pageFragment.openRecordDrawerByDefault) {
                    drawer.openDrawer();
                }
            }
        });
    }

    /**
     * A failed load builds no drawer and leaves the fragment's drawer field unchanged.
     */
    @Override
    public void onFailure(Throwable t) {

    }
    LoadRecordGroupsCallback(InnerPageFragment pageFragment) {
        this.pageFragment = pageFragment;
    }
}
