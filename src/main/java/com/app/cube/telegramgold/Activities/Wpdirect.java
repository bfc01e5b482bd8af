/*
 * Shows a single static layout, with no behavior beyond inflating it.
 */
package com.app.cube.telegramgold.Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.app.cube.telegramgold.R;

public class Wpdirect extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.wpdirect_layout);
    }
}
