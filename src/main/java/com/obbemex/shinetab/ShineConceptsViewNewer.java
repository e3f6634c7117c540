/*
 * Shows a screen built from its layout, with no further setup or behavior.
 */
package com.obbemex.shinetab;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class ShineConceptsViewNewer extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shine_concepts_view_newer);
    }
}
