/*
 * An empty activity with no layout or behaviour of its own.
 */
package com.garteren.instadownloader.wa;

import androidx.appcompat.app.AppCompatActivity;

public class Texttoemoji extends AppCompatActivity {
}
