/*
 * Shows a menu of eight shape buttons for area formulas and, when one is tapped, opens
 * AreaFormulaActivity with that button's visible label as the "title" extra. onCreate inflates the
 * layout, then runs setToolbar, initView and initViewAction in that order. The buttons must be
 * looked up before listeners are attached, or initViewAction would call through null fields. The
 * activity itself is the single click listener, and onClick tells the buttons apart by reference.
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

public class AreaMenuActivity extends AppCompatActivity implements View.OnClickListener {

    private final static String TAG = AreaMenuActivity.class.getSimpleName();

    /**
     * Null until initView fills them from activity_area_menu.
     */
    private Button btn_triangle, btn_rectangle, btn_trapezoid, btn_ellipse, btn_square, btn_parallelogram, btn_circle,
            btn_sector;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_menu);
        setToolbar();
        initView();
        initViewAction();
    }

    /**
     * Makes the layout's toolbar the action bar, with a white title and an up arrow; tapping the
     * arrow takes the same path as the system back key, so it leaves this screen rather than
     * starting a new one.
     */
    private void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar can return null, so the up arrow is only enabled when an action bar
        // exists.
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
        btn_triangle = (Button) findViewById(R.id.btn_triangle);
        btn_rectangle = (Button) findViewById(R.id.btn_rectangle);
        btn_trapezoid = (Button) findViewById(R.id.btn_trapezoid);
        btn_ellipse = (Button) findViewById(R.id.btn_ellipse);
        btn_square = (Button) findViewById(R.id.btn_square);
        btn_parallelogram = (Button) findViewById(R.id.btn_parallelogram);
        btn_circle = (Button) findViewById(R.id.btn_circle);
        btn_sector = (Button) findViewById(R.id.btn_sector);
    }

    private void initViewAction() {
        btn_triangle.setOnClickListener(this);
        btn_rectangle.setOnClickListener(this);
        btn_trapezoid.setOnClickListener(this);
        btn_ellipse.setOnClickListener(this);
        btn_square.setOnClickListener(this);
        btn_parallelogram.setOnClickListener(this);
        btn_circle.setOnClickListener(this);
        btn_sector.setOnClickListener(this);
    }

    /**
     * Matches the clicked view by identity against each field; a view that is none of the eight
     * falls through and does nothing. Each branch passes the clicked button itself, so tapping
     * btn_circle sends btn_circle's label.
     */
    @Override
    public void onClick(View v) {
        if (v == btn_triangle) {
            swipeAreaActivity(btn_triangle);
        } else if (v == btn_rectangle) {
            swipeAreaActivity(btn_rectangle);
        } else if (v == btn_trapezoid) {
            swipeAreaActivity(btn_trapezoid);
        } else if (v == btn_ellipse) {
            swipeAreaActivity(btn_ellipse);
        } else if (v == btn_square) {
            swipeAreaActivity(btn_square);
        } else if (v == btn_parallelogram) {
            swipeAreaActivity(btn_parallelogram);
        } else if (v == btn_circle) {
            swipeAreaActivity(btn_circle);
        } else if (v == btn_sector) {
            swipeAreaActivity(btn_sector);
        }
    }

    /**
     * The label is read at click time, so the extra is whatever text the button shows; changing a
     * button's text in the layout changes the title the formula screen receives.
     */
    private void swipeAreaActivity(Button button) {
        Intent areaFormulaIntent = new Intent(this, AreaFormulaActivity.class);
        areaFormulaIntent.putExtra("title", button.getText().toString());
        startActivity(areaFormulaIntent);
    }
}
