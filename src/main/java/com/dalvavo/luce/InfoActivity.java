package com.dalvavo.luce;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import b.b.c.j;

public class InfoActivity extends j {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_info);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_activity_info);

        s().y(toolbar);
        t().m(true);
    }

    @Override
    public boolean w() {

        onBackPressed();

        return true;
    }
}
