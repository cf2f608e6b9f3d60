/*
 * A titled screen that adds nothing beyond TitleActivity's title and back icon.
 */
package com.vr9.cv62.tvl;

import com.vr9.cv62.tvl.base.TitleActivity;

public class CameraActivity extends TitleActivity {
}
