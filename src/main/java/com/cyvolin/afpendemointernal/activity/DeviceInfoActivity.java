/*
 * Shows details of the connected pen in a list and lets the user sync its offline data, delete
 * that data, or disconnect. onCreate builds eight rows in a fixed order that the index fields
 * refer to, binds to DAFPenDemoService and registers a receiver for pen broadcasts. onResume asks
 * the pen for its data count, and each reply handled by the receiver fills one row and then
 * requests the next value: memory use, then battery, then firmware version. Row taps start the pen
 * actions, and offline-sync progress and completion arrive as sticky EvtReportOffline events on
 * the main thread. The receiver, the click handlers and the event handler share progressDialog,
 * toast and syncPending.
 */
package com.cyvolin.afpendemointernal.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvero.pen.DPenCtrl;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvolin.afpendemointernal.AppController;
import com.cyvolin.afpendemointernal.DAFPenDemoService;
import com.cyvolin.afpendemointernal.GlobalObj;
import com.cyvolin.afpendemointernal.PenClientCtrl;
import com.cyvolin.afpendemointernal.busevt.EvtReportOffline;
import com.cyvolin.ofblepen.aipen.R;
import com.cyvolin.ofblepen.aipen.databinding.DeviceinfoRvitemBinding;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceInfoActivity extends AppCompatActivity {
    /**
     * Set only when the bind started in onCreate completes; it stays null until then.
     */
    DAFPenDemoService penService;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * One row of the list: a fixed label and a value text that the receiver overwrites in place as
     * replies arrive.
     */
    class PenInfoItem
    {
        public String title;
        public String content;

        public PenInfoItem(String title_, String content_)
        {
            title = title_;
            content = content_;
        }
    }

    ImageButton backButton;
    ArrayList<PenInfoItem> infoItems = new ArrayList<>();
    /**
     * Positions of the rows in infoItems. They must match the order of the add calls in onCreate
     * and are also compared with the tapped position in the click listener, so reordering rows
     * means changing both places.
     */
    int deviceNameIndex = 0;
    int versionIndex = 1;
    int fwVersionIndex = 2;
    int availableSizeIndex = 3;
    int batteryIndex = 4;
    int syncIndex = 5;
    int deleteIndex = 6;
    int disconnectIndex = 7;

    RecyclerView recyclerView;
    PenInfoAdapter infoAdapter;

    AppCompatActivity selfActivity = null;
    Context context = null;
    Toast toast = null;

    boolean created;
    boolean disconnecting;

    Timer timer;

    AlertDialog syncResultDialog;

    /**
     * syncPending is set when the sync row is tapped before the pen has reported its offline
     * count. The next message of type 9 then opens the sync prompt instead of refreshing the size
     * row.
     */
    int syncType = 0;
    boolean syncPending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selfActivity = this;
        context = this;
        disconnecting = false;

        // Registering here also delivers any stored sticky EvtReportOffline at once. That is why
        // selfActivity and context are assigned first: the COMPLETE branch builds a dialog from
        // context.
        EventBus.getDefault().register(this);

        Intent penServiceIntent = new Intent(this, DAFPenDemoService.class);
        bindService(penServiceIntent,penServiceConnection , Context.BIND_AUTO_CREATE);

        PenClientCtrl penClientCtrl = PenClientCtrl.getInstance();
        String DeviceAddr = penClientCtrl.getConnectedDevice();
        // A null address from PenClientCtrl shows as an empty value rather than the text null.
        PenInfoItem deviceNameItem = new PenInfoItem(context.getString(R.string.activity_deviceinfo_devicename), DeviceAddr==null?"":DeviceAddr);
        infoItems.add(deviceNameItem);

        PenInfoItem versionItem = new PenInfoItem(context.getString(R.string.fragment_setting_title_version), "--");
        infoItems.add(versionItem);
        PackageInfo pi = null;
        try {
            pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionName = pi.versionName;
            int versionCode = pi.versionCode;

            // Name and code are joined with no separator, so versionName 1.2 with versionCode 15
            // shows as 1.215. If the lookup throws, the row keeps its placeholder dashes.
            infoItems.get(versionIndex).content = versionName+versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        PenInfoItem fwversionItem = new PenInfoItem(context.getString(R.string.activity_deviceinfo_fwversion), "");
        infoItems.add(fwversionItem);

        PenInfoItem availablesizeItem = new PenInfoItem(context.getString(R.string.activity_deviceinfo_availablesize), "");
        infoItems.add(availablesizeItem);

        PenInfoItem batteryItem = new PenInfoItem(context.getString(R.string.activity_deviceinfo_bat), "");
        infoItems.add(batteryItem);

        PenInfoItem syncItem = new PenInfoItem(context.getString(R.string.activity_deviceinfo_syncoffline), "");
        infoItems.add(syncItem);

        PenInfoItem deleteOfflineItem = new PenInfoItem(context.getString(R.string.activity_deviceinfo_deleteofflinedots), "");
        infoItems.add(deleteOfflineItem);

        PenInfoItem disconnectItem = new PenInfoItem(context.getString(R.string.activity_deviceinfo_disconnect), "");
        infoItems.add(disconnectItem);

        setContentView(R.layout.activity_device_info);
        TextView tv = findViewById(R.id.centerTitle);
        tv.setText(R.string.DEVICEINFOVC_TITLE);

        backButton = findViewById(R.id.btnBack);
        backButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                onBackPressed();
            }
        });
        recyclerView = findViewById(R.id.my_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        infoAdapter = new PenInfoAdapter();
        infoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if(position == disconnectIndex)
                {
                    // Removing the saved address, together with turning off auto-connect below,
                    // keeps the app from reconnecting to this pen on its own. The spinner stays up
                    // until the pen reports type 4, which dismisses it and closes the screen.
                    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(AppController.getInstance().getApplicationContext());
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.remove("APP_LAST_CONNECT_ADDR");
                    editor.apply();

                    PenClientCtrl.getInstance().disconnect();
                    GlobalObj.getInstance().setAutoConnect(false);
                    disconnecting = true;

                    progressDialog = new ProgressDialog(selfActivity);
                    progressDialog.setMessage(getString(R.string.dialog_disconnecting));
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setIndeterminate(true);
                    progressDialog.show();
                }
                else if(position == deleteIndex)
                {
                    // Deleting needs two confirmations in a row, and only the second yes sends the
                    // request. Completion is announced when a type 11 message arrives.
                    new AlertDialog.Builder(context)
                            .setTitle("")
                            .setMessage(context.getString(R.string.dialog_confirm_delete_msg))
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int whichButton)
                                {
                                    new AlertDialog.Builder(context)
                                            .setTitle("")
                                            .setMessage(context.getString(R.string.dialog_confirm_delete_msg_twice))
                                            .setIcon(android.R.drawable.ic_dialog_alert)
                                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                    DPenCtrl.getInstance().requestDeleteOfflineData();
                                                }})
                                            .setNegativeButton(android.R.string.no, null).show();
                                }})
                            .setNegativeButton(android.R.string.no, null).show();
                }
                else if(position ==syncIndex)
                {
                    // A positive count opens the confirmation, -1 defers the prompt through
                    // syncPending, and zero or any other value does nothing.
                    int offlineCnt = DPenCtrl.getInstance().getOfflineAvailableCnt();
                    if(offlineCnt>0) {
                        new AlertDialog.Builder(context)
                                .setTitle(getString(R.string.dialog_title_syncoffline))
                                .setMessage(getString(R.string.dialog_text_warnging_cant_undone))
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        syncType = 0;
                                        // startSync1 returning false means there is nothing to
                                        // sync, so a toast is shown instead of a spinner. The
                                        // spinner's text is later set by PROGRESS events, and it
                                        // is dismissed on COMPLETE.
                                        if (penService.startSync1()) {
                                            progressDialog = new ProgressDialog(selfActivity);
                                            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                            progressDialog.setCanceledOnTouchOutside(false);
                                            progressDialog.show();
                                        }
                                        else
                                        {
                                            toast = Toasty.info(selfActivity, getString(R.string.toast_title_noneedsync), Toast.LENGTH_SHORT, false);
                                            toast.show();
                                        }
                                    }
                                })
                                .setNegativeButton(android.R.string.no, null).show();
                    }
                    else if(offlineCnt == -1)
                    {
                        // count not known yet; ask again once the data count arrives
                        syncPending = true;
                    }
                }
            }
        });
        infoAdapter.submitList(infoItems);
        recyclerView.setAdapter(infoAdapter);

        IntentFilter intentFilter = new IntentFilter("action_pen_message");
        // From TIRAMISU on, a receiver registered at runtime must declare whether it is exported.
        // RECEIVER_NOT_EXPORTED limits it to broadcasts from this app, while older releases use
        // the two-argument form.
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mReceiver, intentFilter);
        }
        else{
            registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        }

        created = false;
    }

    /**
     * Each action_pen_message broadcast updates at most one row and, for the replies in the chain,
     * asks the pen for the next value. The list is redrawn after each one.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if ("action_pen_message".equals(action)) {
                // A missing message_type defaults to 0, which matches no branch and only redraws
                // the list.
                int msgType = intent.getIntExtra("message_type", 0);
                if(msgType == 7)//battery info
                {
                    int battlv = intent.getIntExtra("INT_BATT_VAL", 0);
                    int ifcharge = intent.getIntExtra("ACTION_IF_CHARGE", 0);

                    // 32767 is treated as a marker and shows the charging text with no level.
                    // Otherwise the level is scaled by ten, so battlv 6 shows 60%; ifcharge 1 adds
                    // the charging wording and ifcharge 2 shows the full text instead.
                    if(battlv == 32767){
                        infoItems.get(batteryIndex).content = getResources().getString(R.string.activity_deviceinfo_bat_charging);
                    }
                    else if(ifcharge == 1) {
                        batteryPercent = battlv*10;
                        String batteryStr = getResources().getString(R.string.activity_deviceinfo_bat_charging_cur, batteryPercent + "%");
                        infoItems.get(batteryIndex).content = batteryStr;
                    }
                    else if( ifcharge == 2)
                    {
                        infoItems.get(batteryIndex).content = getResources().getString(R.string.activity_deviceinfo_bat_charging_full);
                    }
                    else {
                        batteryPercent = battlv*10;
                        infoItems.get(batteryIndex).content = batteryPercent + "%";
                    }

                    // Firmware version is asked for only after the battery reply, continuing the
                    // chain.
                    PenClientCtrl.getInstance(getApplicationContext()).requestFWVer();
                }
                else if(msgType == 9) //usedmem
                {
                    // While a sync tap is waiting, this reply is used only to decide on the
                    // prompt. A positive count opens the same confirmation as the sync row,
                    // anything else shows the nothing-to-sync toast, and the size row and battery
                    // request are skipped this time.
                    if(syncPending) {
                        syncPending = false;
                        int cntDots = intent.getIntExtra("INT_DOTS_MEMORY_OFFSET", 0);

                        if(cntDots>0 ) {
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    syncType = 0;
                                    if (penService.startSync1()) {
                                        progressDialog = new ProgressDialog(selfActivity);
                                        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                        progressDialog.setCanceledOnTouchOutside(false);
                                        progressDialog.show();
                                    } else {
                                        toast = Toasty.info(selfActivity, getString(R.string.toast_title_noneedsync), Toast.LENGTH_SHORT, false);
                                        toast.show();
                                    }
                                }
                            };

                            new androidx.appcompat.app.AlertDialog.Builder(context)
                                    .setTitle( getString(R.string.dialog_title_syncoffline))
                                    .setMessage(getString(R.string.dialog_text_warnging_cant_undone))
                                    .setIcon(android.R.drawable.ic_dialog_alert)
                                    .setPositiveButton(android.R.string.yes, listener)
                                    .setNegativeButton(android.R.string.no, null).show();
                        } else{
                            toast = Toasty.info(selfActivity, getString(R.string.toast_title_noneedsync), Toast.LENGTH_SHORT, false);
                            toast.show();
                        }
                    } else {
                        // Reading into a long before multiplying keeps count times 8 from
                        // overflowing int for large counts.
                        long cntDots = intent.getIntExtra("INT_DOTS_MEMORY_OFFSET", 0);

                        long usedsize = cntDots*8;
                        long totalsize = PenClientCtrl.getInstance(getApplicationContext()).getIPenCtrl().GetFlashCapacity();

                        // Used size is compared with the pen's flash capacity and shown as the
                        // free share. For example, 1000 dots give 8000 used, and with a capacity
                        // of 80000 the row shows 90.00%.
                        double availablePer = 100.0 - (double)usedsize/totalsize*100.0;
                        infoItems.get(availableSizeIndex).content = String.format(Locale.getDefault(), "%.2f%%", availablePer );

                        PenClientCtrl.getInstance(getApplicationContext()).requestBatInfo(); //battery
                    }
                }
                else if(msgType == 8)//fwver
                {
                    String FWVerString = intent.getStringExtra("STRING_FWVER");
                    infoItems.get(fwVersionIndex).content = FWVerString;
                }
                else if(msgType == 11)//offline data deleted
                {
                    Toast.makeText(context, getString(R.string.offlinedata_delete_complete), Toast.LENGTH_SHORT).show();
                }
                else if(msgType == 4)//pen disconnected.
                {
                    // progressDialog may still hold the disconnect or sync spinner, or be null if
                    // none was opened.
                    if (progressDialog != null)
                        progressDialog.dismiss();

                    DeviceInfoActivity.this.finish();
                }
                else if(msgType == 10)//펜과 통신하여 사용가능한 공간 구함.
                {
                    // Type 10 carries the used size directly, without the times-8 conversion, and
                    // takes the capacity from PenClientCtrl itself instead of from its pen control
                    // object.
                    long usedsize = intent.getIntExtra("LONG_FLASH_USED", 0);
                    long totalsize = PenClientCtrl.getInstance(getApplicationContext()).GetFlashCapacity();

                    double availablePer = 100.0 - (double)usedsize/totalsize*100.0;
                    infoItems.get(availableSizeIndex).content = String.format(Locale.getDefault(), "%.2f%%", availablePer );

                    PenClientCtrl.getInstance(getApplicationContext()).requestBatInfo();
                }

                // Rows are changed by overwriting their content fields, so the whole list is
                // redrawn rather than single items.
                infoAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Only the binder's service object is kept; a disconnect leaves the old reference in
     * penService.
     */
    ServiceConnection penServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            DAFPenDemoService.MyBinder binder = (DAFPenDemoService.MyBinder) service;
            penService = binder.getServiceSystem();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes each registration made in onCreate, so the receiver, EventBus subscription and
        // service binding do not outlive the activity.
        unregisterReceiver(mReceiver);
        EventBus.getDefault().unregister(this);

        if(timer!=null)
            timer.cancel();

        unbindService(penServiceConnection);
    }

    /**
     * Sticky, so that sync progress posted before this screen registered is still shown. The event
     * is removed at the end so it is not replayed on the next registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EvtReportOffline event) {
        // Any toast this screen showed earlier is cancelled first, so the new status is not
        // stacked behind it.
        if(toast != null)
            toast.cancel();

        int totaldot = event.cntTotalDots;
        int syncedDot = event.cntDoneDots;

        if(event.type == EvtReportOffline.EvtReportOfflineType.PROGRESS) {

            String statusString;
            if (syncedDot == totaldot) {
                statusString = getString(R.string.toast_title_syncdone);
            } else {
                getString(R.string.toast_title_syncprogress, syncedDot, totaldot);
            }

            // Percent is truncated toward zero, so 30 of 120 dots give 25 and 119 of 120 give 99.
            // With both counts zero the division is NaN, which the int cast turns into 0.
            int percent = (int)((double) syncedDot/totaldot*100);
            statusString = percent+"%";

            // PROGRESS of a sync started on another screen can arrive before a sync tap here has
            // created progressDialog.
            if (progressDialog != null) {
                progressDialog.setMessage(statusString);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            }
        }
        else if(event.type == EvtReportOffline.EvtReportOfflineType.ASK) {
            // nothing to show while the pen is asking
        }
        else if(event.type == EvtReportOffline.EvtReportOfflineType.COMPLETE) {
            if (progressDialog != null)
                progressDialog.dismiss();
            // An earlier result dialog is closed first, so repeated COMPLETE events leave only one
            // on screen. The neutral button only closes it.
            if (syncResultDialog != null)
                syncResultDialog.dismiss();

            syncResultDialog = new AlertDialog.Builder(context)
            .setTitle(getString(R.string.dialog_title_syncoffline))
                    .setMessage(getString(R.string.toast_title_syncdone))
                    .setIcon(R.mipmap.baseline_check_circle_outline_black_24)
                    .setNeutralButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int whichButton) {

                        }
                    }).show();

            (toast = Toasty.info(this, getString(R.string.toast_title_syncdone), Toast.LENGTH_SHORT, false)).show();
        }
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {

        // Asking for the data count on every resume starts the reply chain handled by the
        // receiver, which refreshes the size, battery and firmware rows. It is also the reply that
        // a pending sync tap waits for.
        PenClientCtrl.getInstance(getApplicationContext()).requestDataCnt();

        super.onResume();
    }

    /**
     * Binds each PenInfoItem's title and content into a row inflated from deviceinfo_rvitem.
     */
    class PenInfoAdapter extends BaseQuickAdapter<PenInfoItem, PenInfoAdapter.VH> {
        @Override
        protected void onBindViewHolder(@NonNull VH holder, int position, @Nullable PenInfoItem item) {
            VH.getBinding(holder).tvTitle.setText(item.title);
            VH.getBinding(holder).tvContent.setText(item.content);
        }

        @NonNull
        @Override
        protected VH onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
            return new VH(parent);
        }

        static class VH extends RecyclerView.ViewHolder {
            private final DeviceinfoRvitemBinding binding;

            static DeviceinfoRvitemBinding getBinding(VH holder) {
                return holder.binding;
            }

            VH(@NonNull ViewGroup parent) {
                // Inflated without attaching to parent, since RecyclerView adds the row view
                // itself.
                super(LayoutInflater.from(parent.getContext()).inflate(R.layout.deviceinfo_rvitem, parent, false));
                binding = DeviceinfoRvitemBinding.bind(itemView);
            }
        }
    }


    /**
     * Shared by the disconnect click, both sync paths and the receiver; it holds whichever spinner
     * was opened last.
     */
    ProgressDialog progressDialog;
    List<Integer> batteryLevels;
    /**
     * Written both by the battery branch of the receiver and by checkBatteryStable.
     */
    int batteryPercent;
    int lowBatteryCount=0;
    /**
     * Accepts battery readings in pairs. The first call only stores its value and returns false.
     * The second compares the two, and when they compare equal, or once five mismatched pairs have
     * been seen in total, the first reading is mapped to a percentage and true is returned. For
     * example, 8 then 8 sets batteryPercent to 80, while 7 then 6 counts one mismatch, clears both
     * and returns false.
     */
    boolean checkBatteryStable(Integer battery)
    {
        boolean nomoreInput = false;
        int batval = 0;

        if(batteryLevels == null)
        {
            batteryLevels = new ArrayList<>();
        }

        batteryLevels.add(battery);
        if(batteryLevels.size()>=2)
        {
            if(batteryLevels.get(0) == batteryLevels.get(1)) {
                nomoreInput = true;
            } else {
                lowBatteryCount++;
                if(lowBatteryCount>=5) {
                    nomoreInput = true;
                }
            }

            batval = batteryLevels.get(0);
            batteryLevels.clear();
        }

        if(nomoreInput)
        {
            // Levels 10 down to 2 map onto a fixed uneven scale. Any other level, including 1 and
            // 0, leaves batteryPercent as it was while still returning true.
            if(batval == 10)
                batteryPercent = 98;
            else if(batval == 9)
                batteryPercent = 90;
            else if(batval == 8)
                batteryPercent = 80;
            else if(batval == 7)
                batteryPercent = 65;
            else if(batval == 6)
                batteryPercent = 50;
            else if(batval == 5)
                batteryPercent = 35;
            else if(batval == 4)
                batteryPercent = 20;
            else if(batval == 3)
                batteryPercent = 5;
            else if(batval == 2)
                batteryPercent = 1;
            batteryLevels.clear();

            return true;
        }

        return false;
    }

}
