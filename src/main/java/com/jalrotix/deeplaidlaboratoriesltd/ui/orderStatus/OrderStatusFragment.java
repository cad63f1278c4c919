/*
 * Lists ordered sales masters from the local SQLite store in a RecyclerView through
 * OrderStatusMpoAdapter, optionally limited to a from/to date range. On creation it shows today's
 * orders. Each date picker writes its text view and then refilters; "show all" builds the adapter
 * without a range. Every reload reads getOrderedSalesMaster again and installs a new layout
 * manager and adapter. The fragment passes itself to the adapter as its three callback interfaces,
 * and the reload callback brings back the unfiltered list.
 */
package com.jalrotix.deeplaidlaboratoriesltd.ui.orderStatus;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrotix.deeplaidlaboratoriesltd.R;
import com.jalrotix.deeplaidlaboratoriesltd.interfaceall.ReloadActivity;
import com.jalrotix.deeplaidlaboratoriesltd.model.DraftDoctorModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.DraftItemInfoModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.SalesOrderMastarModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.TempItemModel;
import com.jalrotix.deeplaidlaboratoriesltd.sqlitedatabase.SqliteDbHelper;
import com.jalrotix.deeplaidlaboratoriesltd.ui.activity.ItemSubmit;
import com.jalrotix.deeplaidlaboratoriesltd.ui.unApproved.ApproveItemList;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class OrderStatusFragment extends Fragment implements  ItemSubmit, ReloadActivity, ApproveItemList {
    RecyclerView doctorinfoRecyclerView;
    SqliteDbHelper dbHelper;
    List<DraftItemInfoModel> draftItemModelList;
    List<DraftDoctorModel> draftDoctorModelList;
    List<SalesOrderMastarModel> salesOrderMastarModels;
    List<SalesOrderMastarModel> orderListforApprove;
    TextView deleteAll,showAlltv;
    private TextView fromDateTv,toDateTv;
    private Button btnnext;
    /**
     * Same dd-MM-yyyy pattern as the pickers and the range strings handed to the adapter.
     */
    SimpleDateFormat defaultdateFormat = new SimpleDateFormat("dd-MM-yyyy");
    /**
     * Today at midnight; filterData uses it in place of a date text view that is empty.
     */
    Date defaultDate = null;
    ArrayList<DraftItemInfoModel> checkDraftModelList ;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_order_status,container,false);
        doctorinfoRecyclerView=view.findViewById(R.id.show_ordered_Item_samary_rV);
        try {
            // Formatting to dd-MM-yyyy and parsing back drops the time of day, so 14:30 becomes
            // 00:00 of the same day.
            defaultDate = defaultdateFormat.parse(defaultdateFormat.format(new Date()));
        } catch (ParseException e) {
            e.printStackTrace();
        }


        fromDateTv = view.findViewById(R.id.fromDateTv);
        toDateTv = view.findViewById(R.id.toDateTv);
        showAlltv = view.findViewById(R.id.show_all_tv);

        orderListforApprove=new ArrayList<>();
        fromDateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDatePickerFrom();
            }
        });

        toDateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDatePickerTo();

            }
        });
        showAlltv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows every ordered master, with no date range applied.
                getDraftList();
            }
        });

        // The first list shows today only. This needs the RecyclerView found above, and it creates
        // the dbHelper that filterData later uses.
        getCurrentDateData();




        return view;
    }
    /**
     * Builds a new helper and reads all ordered masters, then uses the five-argument adapter
     * constructor, so no date range applies.
     */
    private void getDraftList() {
        dbHelper = new SqliteDbHelper(getContext());
        draftItemModelList = new ArrayList<>();
        draftDoctorModelList = new ArrayList<>();
        salesOrderMastarModels = new ArrayList<>();
        // Replaces the empty list created on the line above with the database result.
        salesOrderMastarModels = dbHelper.getOrderedSalesMaster();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        doctorinfoRecyclerView.setLayoutManager(linearLayoutManager);
        // The fragment is passed three times, once each as ItemSubmit, ReloadActivity and
        // ApproveItemList.
        OrderStatusMpoAdapter draftAdapter = new OrderStatusMpoAdapter(getContext(),this, this, this, salesOrderMastarModels);
        doctorinfoRecyclerView.setAdapter(draftAdapter);
        draftAdapter.notifyDataSetChanged();


    }
    @Override
    public void setValues(ArrayList<TempItemModel> al) {

    }

    @Override
    public void setFinalDraftValues(ArrayList<DraftItemInfoModel> al) {

    }

    @Override
    public void finalSubmitinServer(String intPackageCode) {


    }

    /**
     * The ReloadActivity callback rebuilds the unfiltered list, so a from/to range the user picked
     * is not reapplied.
     */
    @Override
    public void reloaddraftActivity() {
        getDraftList();
    }
    private void openDatePickerFrom() {
        DatePickerDialog.OnDateSetListener date=new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // Day and month are not zero-padded and month is zero-based. Day 5 with month
                // index 2 gives "5-3-<year> 00:00:00"; parse reads only the leading date part, and
                // formatting it back gives "05-03-<year>".
                String dateString=day + "-" + (month + 1) + "-" + year + " " + "00:00:00";
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                Date date = null;
                try {
                    date = sdf.parse(dateString);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                fromDateTv.setText(sdf.format(date));

                date.getTime();
                // filterData reads both text views, so the text must be set first.
                filterData();

            }
        };
        // The picker opens on today, and setMaxDate keeps future days from being chosen.
        Calendar cal=Calendar.getInstance();
        int year=cal.get(Calendar.YEAR);
        int month=cal.get(Calendar.MONTH);
        int day=cal.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog=new DatePickerDialog(getActivity(),date,year,month,day);
        datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
        datePickerDialog.show();
    }
    /**
     * Same as openDatePickerFrom, but it writes the "to" text view.
     */
    private void openDatePickerTo() {
        DatePickerDialog.OnDateSetListener date=new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                String dateString=day + "-" + (month + 1) + "-" + year + " " + "00:00:00";
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                Date date = null;
                try {
                    date = sdf.parse(dateString);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                toDateTv.setText(sdf.format(date));
                date.getTime();
                filterData();
            }
        };
        Calendar cal=Calendar.getInstance();
        int year=cal.get(Calendar.YEAR);
        int month=cal.get(Calendar.MONTH);
        int day=cal.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog=new DatePickerDialog(getActivity(),date,year,month,day);
        datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
        datePickerDialog.show();
    }
    /**
     * Builds the range from the two text views; an empty one falls back to today, so picking only
     * a from-date ends the range today. It reads through dbHelper, which getCurrentDateData
     * creates before any picker can fire.
     */
    private void filterData(){
        String fromdate,todate;
        if (fromDateTv.getText().equals("")){
            fromdate = defaultdateFormat.format(defaultDate);
        }else {
            fromdate=fromDateTv.getText().toString().trim();
        }
        if (toDateTv.getText().equals("")){
            todate = defaultdateFormat.format(defaultDate);
        }else {
            todate=toDateTv.getText().toString().trim();
        }

        salesOrderMastarModels = dbHelper.getOrderedSalesMaster();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        doctorinfoRecyclerView.setLayoutManager(linearLayoutManager);
        // This constructor carries the range strings and the flag 1; the adapter applies the range
        // to the full list.
        OrderStatusMpoAdapter draftAdapter = new OrderStatusMpoAdapter(getContext(),this, this, this, salesOrderMastarModels,fromdate,todate,1);
        doctorinfoRecyclerView.setAdapter(draftAdapter);
        draftAdapter.notifyDataSetChanged();
    }
    /**
     * Uses today's date for both ends of the range, with the same adapter path as filterData, and
     * creates the dbHelper that later filters reuse.
     */
    public void getCurrentDateData() {

        String fromdate,todate;
        DateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        // Today is formatted in the device's time zone, as the pickers use the local calendar.
        df.setTimeZone(TimeZone.getDefault());

        Calendar c = Calendar.getInstance();
        Date today=c.getTime();
        // Both ends use the same day, so only today's orders show at first.
        fromdate=df.format(today).trim();
        todate =df.format(today).trim();

        dbHelper = new SqliteDbHelper(getContext());

        salesOrderMastarModels = dbHelper.getOrderedSalesMaster();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        doctorinfoRecyclerView.setLayoutManager(linearLayoutManager);
        OrderStatusMpoAdapter draftAdapter = new OrderStatusMpoAdapter(getContext(),this, this, this, salesOrderMastarModels,fromdate,todate,1);
        doctorinfoRecyclerView.setAdapter(draftAdapter);
        draftAdapter.notifyDataSetChanged();

    }
    private void deleteAlldata() {
    }


    @Override
    public void orderlistforApprove(SalesOrderMastarModel salesOrderMastarModel) {

    }
}
