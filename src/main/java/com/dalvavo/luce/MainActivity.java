/*
 * Home screen where the user picks a light grid size; it also shows the battery charge and links
 * to the info, share and purchase screens. onCreate binds the views and wires every grid button to
 * the shared lightClickListener. That listener first makes sure RECORD_AUDIO is granted, and only
 * then launches the matching Luce activity with rowCount and columnCount extras.
 * RetryPrefs.isDefaultRetryUntilSet drives two things: the title opens BillingActivity only while
 * it is false, and onResume hides freeText when it is true. onCreate also builds a d_2 instance,
 * stores it in billingClient and calls its b method with a PurchaseCheckListener.
 */
package com.dalvavo.luce;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import c.a.a.a.c_2;
import c.a.a.a.d_2;
import c.a.a.a.g_2;
import c.a.a.a.i;
import app.noisemeter.PurchaseCheckListener;
import app.noisemeter.RetryPrefs;

import com.android.billingclient.api.Purchase;

import java.util.Arrays;
import java.util.List;

public class MainActivity extends AppCompatActivity implements i {
    /**
     * Set to this in onCreate and read by the anonymous listeners for resources, toasts and the
     * permission check; lightClickListener casts it to Activity, so it must hold the activity
     * itself.
     */
    public Context context;

    /**
     * Typed as c_2 but assigned the d_2 instance built in onCreate; nothing else in this class
     * reads it.
     */
    public c_2 billingClient;
    public TextView batteryLevelText;

    // Luci:
    public Button   buttonLuce1, buttonLuce2, buttonLuce4, buttonLuce6, buttonLuce8, buttonLuce12, buttonLuce20,
            buttonLuce24, buttonLuce32
            , buttonLuce60, buttonLuce128, buttonLuce512;
    /**
     * Tapping this layout either opens BillingActivity or shows a toast, depending on RetryPrefs.
     */
    public ConstraintLayout titleLayout;
    /**
     * Shown or hidden on every onResume by the same RetryPrefs check that titleLayout uses.
     */
    public TextView freeText;

    // Action Mode:
    public ImageButton hideButton, infoButton, shareButton;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must be assigned before any click can fire, since every listener below reads context;
        // lightClickListener is a field initializer, so it already exists when the buttons are
        // wired.
        context = this;

        // Tema Light/Dark:
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);

        // Livello della batteria:
        batteryLevelText = findViewById(R.id.textView_livello_batteria);

        // Bottoni:
        buttonLuce1 = findViewById(R.id.button_luce_1);
        buttonLuce2 = findViewById(R.id.button_luce_2);
        buttonLuce4 = findViewById(R.id.button_luce_4);
        buttonLuce6 = findViewById(R.id.button_luce_6);
        buttonLuce8 = findViewById(R.id.button_luce_8);
        buttonLuce12 = findViewById(R.id.button_luce_12);
        buttonLuce20 = findViewById(R.id.button_luce_20);
        buttonLuce24 = findViewById(R.id.button_luce_24);
        buttonLuce32 = findViewById(R.id.button_luce_32);
        buttonLuce60 = findViewById(R.id.button_luce_60);
        buttonLuce128 = findViewById(R.id.button_luce_128);
        buttonLuce512 = findViewById(R.id.button_luce_512);

        // Contraint Title (contraintLayout_titolo):
        titleLayout = findViewById(R.id.contraintLayout_titolo);
        freeText = findViewById(R.id.textView_free);

        // Action Mode Buttons:
        hideButton = findViewById(R.id.button_am_hide);
        infoButton = findViewById(R.id.button_am_info);
        shareButton = findViewById(R.id.button_am_share);
        // INVISIBLE keeps the hide button's space in the layout, unlike GONE; it gets no click
        // listener here.
        hideButton.setVisibility(View.INVISIBLE);

        // Click Listener collegati alle luci e action mode
        // "Luce 1"
        buttonLuce1.setOnClickListener(lightClickListener);
        // "Luce 2"
        buttonLuce2.setOnClickListener(lightClickListener);
        // "Luce 4"
        buttonLuce4.setOnClickListener(lightClickListener);
        // "Luce 6"
        buttonLuce6.setOnClickListener(lightClickListener);
        // "Luce 8"
        buttonLuce8.setOnClickListener(lightClickListener);
        // "Luce 12"
        buttonLuce12.setOnClickListener(lightClickListener);
        // "Luce 20"
        buttonLuce20.setOnClickListener(lightClickListener);
        // "Luce 24"
        buttonLuce24.setOnClickListener(lightClickListener);
        // "Luce 32"
        buttonLuce32.setOnClickListener(lightClickListener);
        // "Luce 60"
        buttonLuce60.setOnClickListener(lightClickListener);
        // "Luce 128"
        buttonLuce128.setOnClickListener(lightClickListener);
        // "Luce 512"
        buttonLuce512.setOnClickListener(lightClickListener);

        // Action Mode Buttons:

        // Info:
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, InfoActivity.class);
                startActivity(intent);
            }
        });

        // Invita un amico
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, ShareActivity.class);
                startActivity(intent);
            }
        });

        // Se la versione premium è già attiva mostro un avviso, altrimenti apro l'acquisto
        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // False opens the purchase screen; true only shows the luce_versione_premium
                // toast.
                if (!RetryPrefs.isDefaultRetryUntilSet(context)) {
                    Intent intent = new Intent(MainActivity.this, BillingActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(
                            context,
                            getResources().getString(R.string.luce_versione_premium),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The activity itself fills both of the last two arguments; the instance is kept in
        // billingClient, and its b method then receives a PurchaseCheckListener built on this
        // activity.
        d_2 client = new d_2(null, true, this, this);
        billingClient = client;

        //Connessione al billing
        client.b(new PurchaseCheckListener(this));
    }


    // Buttons List:
    public Button.OnClickListener lightClickListener = new View.OnClickListener() {
        // Permission is checked on every tap; without it the tap only asks for permission and
        // launches nothing, so the user must tap again once it is granted.
        public void onClick(View v) {
            int permission = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO);
            if (permission != PackageManager.PERMISSION_GRANTED) {

                // Richiesta del permesso per il microfono
                Activity activity = (Activity) context;
                String[] perms = {Manifest.permission.RECORD_AUDIO};

                // perms holds one fixed constant, so this empty-value check cannot throw here.
                for (int index = 0; index < perms.length; index++) {
                    if (TextUtils.isEmpty(perms[index])) {
                        throw new IllegalArgumentException("Permission request for permissions "
                                + Arrays.toString(perms) + " must not contain null or empty values");
                    }
                }
                // From API 23 the request goes through Activity.requestPermissions with request
                // code 0, after a RequestPermissionsRequestCodeValidator activity has validated
                // that code. Below 23 a b.i.b.a_2 runnable is posted to the main looper, and only
                // when the activity implements OnRequestPermissionsResultCallback.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (activity instanceof ActivityCompat.RequestPermissionsRequestCodeValidator) {
                        ((ActivityCompat.RequestPermissionsRequestCodeValidator) activity)
                                .validateRequestPermissionsRequestCode(0);
                    }
                    activity.requestPermissions(perms, 0);
                } else if (activity instanceof ActivityCompat.OnRequestPermissionsResultCallback) {
                    new Handler(Looper.getMainLooper()).post(new b.i.b.a_2(perms, activity, 0));
                }
            } else {
                int rowCount = 0;
                int columnCount = 0;

                Intent intent = null;
                // The view tag must be a decimal number matching one of the cases below;
                // Integer.parseInt throws NumberFormatException otherwise, and an unmatched number
                // leaves intent null when putExtras is called.
                String buttonTag = String.valueOf(v.getTag());
                switch (Integer.parseInt(buttonTag)) {
                    // Each case picks the activity for its tag and a grid whose rowCount times
                    // columnCount equals the tag, e.g. tag 12 gives 4 rows by 3 columns and tag
                    // 512 gives 32 by 16.
                    case 1:
                        intent = new Intent(MainActivity.this, Luce1Activity.class);
                        rowCount = 1;
                        columnCount = 1;
                        break;
                    case 2:
                        intent = new Intent(MainActivity.this, Luce2Activity.class);
                        rowCount = 2;
                        columnCount = 1;
                        break;
                    case 4:
                        intent = new Intent(MainActivity.this, Luce4Activity.class);
                        rowCount = 2;
                        columnCount = 2;
                        break;
                    case 6:
                        intent = new Intent(MainActivity.this, Luce6Activity.class);
                        rowCount = 3;
                        columnCount = 2;
                        break;
                    case 8:
                        intent = new Intent(MainActivity.this, Luce8Activity.class);
                        rowCount = 4;
                        columnCount = 2;
                        break;
                    case 12:
                        intent = new Intent(MainActivity.this, Luce12Activity.class);
                        rowCount = 4;
                        columnCount = 3;
                        break;
                    case 20:
                        intent = new Intent(MainActivity.this, Luce20Activity.class);
                        rowCount = 5;
                        columnCount = 4;
                        break;
                    case 24:
                        intent = new Intent(MainActivity.this, Luce24Activity.class);
                        rowCount = 8;
                        columnCount = 3;
                        break;
                    case 32:
                        intent = new Intent(MainActivity.this, Luce32Activity.class);
                        rowCount = 8;
                        columnCount = 4;
                        break;
                    case 60:
                        intent = new Intent(MainActivity.this, Luce60Activity.class);
                        rowCount = 10;
                        columnCount = 6;
                        break;
                    case 128:
                        intent = new Intent(MainActivity.this, Luce128Activity.class);
                        rowCount = 16;
                        columnCount = 8;
                        break;
                    case 512:
                        intent = new Intent(MainActivity.this, Luce512Activity.class);
                        rowCount = 32;
                        columnCount = 16;
                        break;
                }

                //Passo i dati a Luce attivity
                Bundle data = new Bundle();
                // Both extras are always written, so the launched activity gets the grid shape
                // under the keys rowCount and columnCount.
                data.putInt("rowCount", rowCount);
                data.putInt("columnCount", columnCount);
                intent.putExtras(data);

                startActivity(intent);
            }
        }
    };


    @Override
    public void onResume() {
        super.onResume();

        /** Livello della Batteria **/
        int defaultLevel = -1, defaultScale = -1;

        // A null receiver registers nothing and just returns the sticky ACTION_BATTERY_CHANGED
        // intent, so the battery state is read once per resume.
        Intent batteryIntent = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // Missing extras fall back to -1, and -1 over -1 would display 100%.
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, defaultLevel);
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, defaultScale);

        // level * 100 is integer math before the float division, and the cast then truncates, e.g.
        // level 2 of scale 3 gives 66.66 and shows 66%.
        float levelf = level * 100 / (float)scale;
        int percentInt = (int)levelf;

        String levelPercent = "" + percentInt + "%";
        // The label only refreshes on resume, since no receiver stays registered to update it.
        batteryLevelText.setText(levelPercent);
        /** Fine Livello Batteria **/

        if(RetryPrefs.isDefaultRetryUntilSet(context))   freeText.setVisibility(View.GONE);
        else                                             freeText.setVisibility(View.VISIBLE);


    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Required by i; the empty body discards the g_2 result and the purchase list passed in.
     */
    @Override
    public void e(g_2 billingResult, List<Purchase> list) {

    }

}
