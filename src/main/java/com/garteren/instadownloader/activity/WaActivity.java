package com.garteren.instadownloader.activity;

import androidx.appcompat.app.AppCompatActivity;

/** The WhatsApp screen opened by WhatsappFragment's tiles; its extra "type" is wa, bu, gb or pa. */
public class WaActivity extends AppCompatActivity {
}
