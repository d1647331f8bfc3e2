/*
 * Shows one shape's formula on a toolbar screen. The "title" intent extra becomes the toolbar
 * title and is also looked up in the names array, and the formula at the same index in the
 * formulas array fills the text view. Subclasses change which two arrays are used by setting the
 * fields in their constructor, which runs before onCreate reads them.
 */
package com.aldavia.GeometricFormulas;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;

public class AreaFormulaActivity extends AppCompatActivity {

    // Shape names in the menu's order, and their formulas in the same order
    protected int names = R.array.area_names, formulas = R.array.area_formulas;

    private TextView tv_formula;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_formula);
        setToolbar();
        initView();
    }

    private void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra("title"));
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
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
        tv_formula = (TextView) findViewById(R.id.tv_formula);
        // The title must match a names entry exactly, because its position picks the formula:
        // "Circle" at index i of the area names yields area_formulas[i], shown as "A = π × r²".
        int index = Arrays.asList(getResources().getStringArray(names)).indexOf(getIntent().getStringExtra("title"));
        tv_formula.setText(getResources().getStringArray(formulas)[index]);
    }
}
