package com.jalrotix.deeplaidlaboratoriesltd.ui.salesOrder;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.jalrotix.deeplaidlaboratoriesltd.MainActivity;
import com.jalrotix.deeplaidlaboratoriesltd.R;

/**
 * Hosts SalesOrderFragment for a new order (no arguments).
 */
public class SalesOrderActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_order);
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.sales_order_framelayout, new SalesOrderFragment());
            ft.commit();
        }
    }

    /**
     * Home finished MainActivity when it opened this screen, so Back goes home as the Home item
     * does.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
