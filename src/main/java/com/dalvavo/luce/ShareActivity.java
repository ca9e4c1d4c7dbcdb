/*
 * Screen with a back-arrow toolbar and one button that hands invitation text to any app able to
 * share plain text. The button builds an ACTION_SEND intent carrying the invita_un_amico text and
 * subject and wraps it in a chooser. The toolbar's up arrow returns through onSupportNavigateUp.
 */
package com.dalvavo.luce;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class ShareActivity extends AppCompatActivity {
    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        // Kept so the click listener can fetch the chooser title from resources.
        context = this;

        //Abilito la possibilità di tornare indietro (e quindi di cliccare la freccina)
        Toolbar bar = findViewById(R.id.toolbar_as_share);
        getDelegate().setSupportActionBar(bar);
        // The up arrow is enabled on the toolbar that was just installed as the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //Gestire click button condividi:
        Button shareButton = findViewById(R.id.button_as_share);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.invita_un_amico_text));
                intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.invita_un_amico_subject));
                intent.setType("text/plain");
                // createChooser shows the app picker on every tap instead of reusing a default
                // share target.
                Intent chooser = Intent.createChooser(intent, context.getResources().getString(R.string.share));
                startActivity(chooser);
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returning true marks the up navigation as handled once the back action has run.
        onBackPressed();
        return true;
    }
}
