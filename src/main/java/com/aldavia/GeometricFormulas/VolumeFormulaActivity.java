/*
 * Reuses the formula screen, pointing it at the volume names and formulas before onCreate reads
 * them.
 */
package com.aldavia.GeometricFormulas;

public class VolumeFormulaActivity extends AreaFormulaActivity {

    public VolumeFormulaActivity() {
        names = R.array.volume_names;
        formulas = R.array.volume_formulas;
    }
}
