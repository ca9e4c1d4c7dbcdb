/*
 * A separate activity class whose behaviour is entirely inherited from LedActivity.
 */
package com.dalvavo.luce;

import app.noisemeter.LedActivity;

public class Luce20Activity extends LedActivity {

}
