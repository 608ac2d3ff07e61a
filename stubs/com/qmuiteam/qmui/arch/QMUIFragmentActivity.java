package com.qmuiteam.qmui.arch;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for QMUI arch's QMUIFragmentActivity (not served by Maven Central): the project's
 * BaseFragmentActivity uses only what AppCompatActivity offers.
 */
public abstract class QMUIFragmentActivity extends AppCompatActivity {
}
