/*
 * Lists nearby pens as they are found and connects to the one the user taps. onCreate wires the
 * list, registers a receiver for three broadcast actions, and starts a Bluetooth search once
 * running permission is held and Bluetooth is on; otherwise it goes through the permission request
 * or the enable-Bluetooth prompt first. The permission callback and the launcher result run that
 * same check again. Found pens arrive as broadcasts and are added to penInfos, which backs the
 * adapter, so a tapped row's position indexes straight into it. A tap starts the connect and shows
 * a spinner; a later pen message either saves the address and closes the screen or shows a failure
 * dialog.
 */
package com.cyvolin.afpendemointernal.activity;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.util.DividerItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyvolin.afpendemointernal.AppController;
import com.cyvolin.afpendemointernal.PenClientCtrl;
import com.cyvolin.afpendemointernal.Util;
import com.cyvolin.ofblepen.aipen.R;
import com.cyvolin.ofblepen.aipen.databinding.ScanPeninfoRvitemBinding;

import es.dmoral.toasty.Toasty;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Timer;

public class DeviceListActivity2 extends AppCompatActivity {

    RecyclerView recyclerView;
    PenInfoAdapter adapter;

    /**
     * Backs the adapter row for row, newest first. The click handler indexes it with the adapter
     * position, so both must keep the same order.
     */
    ArrayList<PenInfo> penInfos = new ArrayList<>();
    Context context;
    ProgressDialog progressDialog;
    boolean isConnecting;
    /**
     * Address of the last pen a connect was started for. The receiver stores it as the last
     * connected address when the connected message arrives.
     */
    String connectingAddress;
    TextView statusText;
    ImageButton backButton;
    AppCompatButton skipButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_device_list);
        statusText = findViewById(R.id.statusstr);
        backButton = findViewById(R.id.btnBack);
        skipButton = findViewById(R.id.btnSkip);
        LocalDate today = LocalDate.now();
        LocalDate middleTime = LocalDate.of(2025, 2, 7);
        LocalDate fixedEndTime = LocalDate.of(2025, 2, 15);
        // The skip button stays hidden unless today is strictly after the first date and strictly
        // before the second, so both end days are excluded.
        if (today.isAfter(middleTime) && today.isBefore(fixedEndTime)) {
            skipButton.setVisibility(View.VISIBLE);
            skipButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The caller gets RESULT_CODE_SKIP, which it can tell apart from the default
                    // canceled result of a back press.
                    setResult(RESULT_CODE_SKIP);
                    finish();
                }
            });
        }

        ((TextView) findViewById(R.id.centerTitle)).setText(R.string.DEVICELISTVC_TITLE);

        recyclerView = findViewById(R.id.my_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, 1, new ColorDrawable(Color.parseColor("#696969")));
        dividerItemDecoration.setHeight(1);
        recyclerView.addItemDecoration(dividerItemDecoration);
        adapter = new PenInfoAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Positions match penInfos because the receiver hands the adapter that same list.
                PenInfo penInfo = penInfos.get(position);
                // A pen with a valid theme key is connected with that key. One whose key is
                // exactly "VERSC" gets an error toast. Any other key does nothing on tap, and
                // those rows show the hint button (see onBindViewHolder).
                if (Util.isValidThemeKey(penInfo.PenThemeKey)) {
                    PenClientCtrl.getInstance(getApplicationContext()).connect(penInfo.PenAddress, penInfo.PenThemeKey);
                    isConnecting = true;
                    connectingAddress = penInfos.get(position).PenAddress;
                    // A new spinner dialog for each tap. It stays up until the receiver dismisses
                    // it on a connected or failed pen message.
                    progressDialog = new ProgressDialog(context);
                    progressDialog.setMessage(getString(R.string.dialog_connecting));
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setIndeterminate(true);
                    progressDialog.show();

                } else if ("VERSC".equals(penInfo.PenThemeKey)) {
                    Toasty.error(DeviceListActivity2.this, R.string.ERR_UNMATCH_PENSC, Toast.LENGTH_LONG).show();

                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // Shown while the list is empty, that is until the first device broadcast arrives.
        View emptyView = getLayoutInflater().inflate(R.layout.emptyview_searching, null);
        adapter.setEmptyView(emptyView);
        adapter.setEmptyViewEnable(true);

        recyclerView.setAdapter(adapter);

        // These three actions are the ones onReceive switches on. The receiver lives from here
        // until onDestroy unregisters it.
        IntentFilter filter = new IntentFilter("ACTION_FIND_DEVICE");
        filter.addAction("action_pen_message");
        filter.addAction("action_debug_message");
        // The registerReceiver overload taking flags exists from API 33. Older versions register
        // without flags (core 1.5 has no ContextCompat.registerReceiver).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mReceiver, filter);
        }

        scanTimer = new Timer();
        // Registered in onCreate, before the activity starts, as the Activity Result API requires.
        // The callback reruns the permission and Bluetooth check after the enable prompt returns.
        activityLauncherDeviceList = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (Util.hasRunningPermission(DeviceListActivity2.this)) {
                        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                            // ask again unless the user cancelled the enable request
                            if (result.getResultCode() != 0) {
                                Intent btintent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                // Relaunching from its own callback keeps prompting until
                                // Bluetooth is on or the prompt is cancelled.
                                activityLauncherDeviceList.launch(btintent);
                            }
                        } else {
                            // Stopping first ends any search already running before the new one
                            // starts.
                            PenClientCtrl.getInstance(getApplicationContext()).btStopSearchPeripheralsList();
                            PenClientCtrl.getInstance(getApplicationContext()).btStartForPeripheralsList();
                        }
                    } else {
                        Util.requestRunningPermission(DeviceListActivity2.this);
                    }
                });
        // This makes the same decision as the callback. Without permission, the permission request
        // is made and answered in onRequestPermissionsResult. With permission but Bluetooth off,
        // the enable prompt is launched. With both, the search starts.
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            if (Util.hasRunningPermission(DeviceListActivity2.this)) {
                Intent btintent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                activityLauncherDeviceList.launch(btintent);
            } else {
                Util.requestRunningPermission(DeviceListActivity2.this);
            }
        } else {
            if (Util.hasRunningPermission(DeviceListActivity2.this)) {
                PenClientCtrl.getInstance(getApplicationContext()).btStopSearchPeripheralsList();
                PenClientCtrl.getInstance(getApplicationContext()).btStartForPeripheralsList();
            } else {
                Util.requestRunningPermission(DeviceListActivity2.this);
            }
        }

        isConnecting = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the destroyed activity would stay
        // referenced by the registered receiver.
        unregisterReceiver(mReceiver);
        if (scanTimer != null) {
            scanTimer.cancel();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only these two request codes are handled. If permission is still missing, nothing
        // further happens and the search stays unstarted.
        if (requestCode == 4099 || requestCode == 4098) {
            if (Util.hasRunningPermission(DeviceListActivity2.this))
            {

                // With permission granted, the search starts at once if Bluetooth is on. Otherwise
                // the enable prompt is launched, and its result callback starts the search.
                if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
                    PenClientCtrl.getInstance(getApplicationContext()).btStopSearchPeripheralsList();
                    PenClientCtrl.getInstance(getApplicationContext()).btStartForPeripheralsList();

                } else {
                    Intent btintent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    activityLauncherDeviceList.launch(btintent);
                }
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    Timer scanTimer;
    private ActivityResultLauncher<Intent> activityLauncherDeviceList;
    /**
     * Result code set when the skip button closes the activity.
     */
    public static int RESULT_CODE_SKIP = 40961;


    /**
     * Registered without a handler, so it runs on the main thread and can touch penInfos, the
     * adapter and views directly.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ("ACTION_FIND_DEVICE".equals(action)) {
                String address = intent.getStringExtra("pen_address");
                String name = intent.getStringExtra("pen_NAME");
                PenInfo penInfo = new PenInfo();
                penInfo.PenAddress = address;
                penInfo.PenName = name;
                // The theme key comes from the PEN_BROADCAST extra and decides whether a tap
                // connects.
                penInfo.PenThemeKey = intent.getStringExtra("PEN_BROADCAST");
                // indexOf uses PenInfo.equals, which matches on name and address only. A repeat
                // broadcast for a pen already listed is dropped, so the pen keeps its first theme
                // key.
                int index = penInfos.indexOf(penInfo);
                if (index == -1) {
                    // New pens go to the top. The adapter is given the same list object the click
                    // handler reads, and notifyDataSetChanged redraws every row.
                    penInfos.add(0, penInfo);
                    adapter.submitList(penInfos);
                    adapter.notifyDataSetChanged();
                }

            } else if ("action_pen_message".equals(action)) {
                int message_type = intent.getIntExtra("message_type", 0);
                // 2: connected, 3: connection failed
                if (message_type == 2) {
                    // Saved to the default shared preferences under APP_LAST_CONNECT_ADDR. apply
                    // writes in the background, so finish does not wait for the disk.
                    SharedPreferences.Editor preferences = PreferenceManager.getDefaultSharedPreferences(AppController.getInstance().getApplicationContext()).edit();
                    preferences.putString("APP_LAST_CONNECT_ADDR", connectingAddress);
                    preferences.apply();
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    finish();
                } else if (message_type == 3) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }

                    // The neutral button's empty listener leaves only the dialog's own dismiss on
                    // click. The activity stays open so another pen can be tapped.
                    AlertDialog dialog = new AlertDialog.Builder(context).setTitle(getString(R.string.dialog_title_connectpenfail)).setNeutralButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    }).show();
                }
            } else if ("action_debug_message".equals(action)) {
                String name = intent.getStringExtra("name");
                int state = intent.getIntExtra("state", 0);
                // A state of 0, also the value when the extra is absent, is skipped. Otherwise the
                // status shows the name and state joined by a space, e.g. name "pen" with state 3
                // shows "pen 3".
                if (state != 0) {
                    statusText.setText(name + " " + state);
                }
            }
        }
    };


    /**
     * One scanned pen. equals compares name and address only and ignores the theme key.
     */
    class PenInfo {
        public String PenName;
        public String PenAddress;
        public String PenThemeKey = "";

        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof PenInfo)) {
                return false;
            }
            PenInfo penInfo = (PenInfo) obj;
            return this.PenName.equals(penInfo.PenName) && this.PenAddress.equals(penInfo.PenAddress);
        }
    }

    /**
     * Each row shows the pen name. The hint button is visible only for pens whose theme key
     * Util.isValidThemeKey rejects, the same pens a tap will not connect.
     */
    class PenInfoAdapter extends BaseQuickAdapter<PenInfo, PenInfoAdapter.VH> {

        @Override
        protected void onBindViewHolder(@NonNull VH holder, int position, @Nullable PenInfo penInfo) {
            VH.getBinding(holder).tvName.setText(penInfo.PenName);
            if (!Util.isValidThemeKey(penInfo.PenThemeKey)) {
                // INVISIBLE rather than GONE keeps the row layout the same either way.
                VH.getBinding(holder).btnHint.setVisibility(View.VISIBLE);
            } else {
                VH.getBinding(holder).btnHint.setVisibility(View.INVISIBLE);
            }
        }

        @NonNull
        @Override
        protected VH onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
            return new VH(parent);
        }

        static class VH extends RecyclerView.ViewHolder {
            private final ScanPeninfoRvitemBinding binding;

            VH(ViewGroup parent) {
                // attachToRoot is false because RecyclerView adds the row view itself.
                super(LayoutInflater.from(parent.getContext()).inflate(R.layout.scan_peninfo_rvitem, parent, false));
                binding = ScanPeninfoRvitemBinding.bind(itemView);
            }

            static ScanPeninfoRvitemBinding getBinding(VH holder) {
                return holder.binding;
            }
        }
    }


}
