/*
 * Shows the activity_instruction layout; the screen has no logic beyond inflating it.
 */
package com.quavebex.earnonline1;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class InstructionActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instruction);
    }
}
