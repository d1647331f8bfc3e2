/*
 * Lists eight solid shapes for volume formulas and, on a tap, starts VolumeFormulaActivity with
 * the tapped button's label in the "title" extra. onCreate sets the activity_volume layout, then
 * calls setToolbar, initView and initViewAction in that order. The lookups in initView have to
 * come before initViewAction registers listeners, otherwise the fields are still null. One
 * listener, the activity itself, serves all eight buttons, and onClick separates them by comparing
 * references.
 */
package com.aldavia.GeometricFormulas;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

public class VolumeMenuActivity extends AppCompatActivity implements View.OnClickListener {

    private final static String TAG = VolumeMenuActivity.class.getSimpleName();

    /**
     * Stay null until initView looks them up in activity_volume.
     */
    private Button btn_cuboid, btn_cube, btn_prism, btn_cylinder,
            btn_pyramid, btn_circular_cone, btn_sphere, btn_hemisphere;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volume);
        setToolbar();
        initView();
        initViewAction();
    }

    /**
     * Installs the layout's toolbar as the action bar with white title text and an up arrow, and
     * routes the arrow to onBackPressed, so it behaves like the system back key and leaves this
     * screen.
     */
    private void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // The up arrow is only enabled when getSupportActionBar returns an action bar, since it
        // can be null.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void initView() {
        btn_cuboid = (Button) findViewById(R.id.btn_cuboid);
        btn_cube = (Button) findViewById(R.id.btn_cube);
        btn_prism = (Button) findViewById(R.id.btn_prism);
        btn_cylinder = (Button) findViewById(R.id.btn_cylinder);
        btn_pyramid = (Button) findViewById(R.id.btn_pyramid);
        btn_circular_cone = (Button) findViewById(R.id.btn_circular_cone);
        btn_sphere = (Button) findViewById(R.id.btn_sphere);
        btn_hemisphere = (Button) findViewById(R.id.btn_hemisphere);
    }

    private void initViewAction() {
        btn_cuboid.setOnClickListener(this);
        btn_cube.setOnClickListener(this);
        btn_prism.setOnClickListener(this);
        btn_cylinder.setOnClickListener(this);
        btn_pyramid.setOnClickListener(this);
        btn_circular_cone.setOnClickListener(this);
        btn_sphere.setOnClickListener(this);
        btn_hemisphere.setOnClickListener(this);
    }

    /**
     * Each branch compares the clicked view by identity and hands that same button on, so a tap on
     * btn_sphere sends btn_sphere's text; any other view matches nothing and is ignored.
     */
    @Override
    public void onClick(View v) {
        if (v == btn_cuboid) {
            swipeVolumeFormulaActivity(btn_cuboid);
        } else if (v == btn_cube) {
            swipeVolumeFormulaActivity(btn_cube);
        } else if (v == btn_prism) {
            swipeVolumeFormulaActivity(btn_prism);
        } else if (v == btn_cylinder) {
            swipeVolumeFormulaActivity(btn_cylinder);
        } else if (v == btn_pyramid) {
            swipeVolumeFormulaActivity(btn_pyramid);
        } else if (v == btn_circular_cone) {
            swipeVolumeFormulaActivity(btn_circular_cone);
        } else if (v == btn_sphere) {
            swipeVolumeFormulaActivity(btn_sphere);
        } else if (v == btn_hemisphere) {
            swipeVolumeFormulaActivity(btn_hemisphere);
        }
    }

    /**
     * Reads the button's text at the moment of the click, so the title the formula screen receives
     * is exactly what the button shows; editing that text in the layout changes the extra too.
     */
    private void swipeVolumeFormulaActivity(Button button) {
        Intent volumeFormulaIntent = new Intent(this, VolumeFormulaActivity.class);
        volumeFormulaIntent.putExtra("title", button.getText().toString());
        startActivity(volumeFormulaIntent);
    }

}
