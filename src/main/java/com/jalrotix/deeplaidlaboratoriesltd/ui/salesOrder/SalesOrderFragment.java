/*
 * Builds a sales order for one doctor and stores it in the local SQLite database through
 * SqliteDbHelper. The user picks an MPO (login types 1 and 2 only), then a doctor, a stock group
 * and an item from linked autocomplete lists. Picking an item fills its rate, and the add action
 * appends a line to the in-memory list held by itemInfoModel. After every change, getOrderList
 * regroups those lines by commission slab group, chooses each group's slab percentage and hands
 * the rows to SlabAdapter, while getGrandTotal sums the discounted totals. Saving writes a master
 * row and one draft detail row per line, keyed by the order id in milisec; fragment arguments
 * instead reopen a stored order for editing.
 */
package com.jalrotix.deeplaidlaboratoriesltd.ui.salesOrder;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrotix.deeplaidlaboratoriesltd.MainActivity;
import com.jalrotix.deeplaidlaboratoriesltd.R;
import com.jalrotix.deeplaidlaboratoriesltd.model.CommissionSlabModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.DoctorModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.DraftItemInfoModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.LoginModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.MpoModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.SalesOrderMastarModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.StockGroup;
import com.jalrotix.deeplaidlaboratoriesltd.model.StockItem;
import com.jalrotix.deeplaidlaboratoriesltd.model.StockItemModel;
import com.jalrotix.deeplaidlaboratoriesltd.sqlitedatabase.SqliteDbHelper;
import com.jalrotix.deeplaidlaboratoriesltd.ui.draft.DraftActivity;
import com.jalrotix.deeplaidlaboratoriesltd.ui.salesOrder.adapter.AutoCompleteDoctorAdapter;
import com.jalrotix.deeplaidlaboratoriesltd.ui.salesOrder.adapter.AutoCompleteItemAdapter;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import maes.tech.intentanim.CustomIntent;

/**
 * Keeps all order state in fields shared by the listeners: the lines in itemInfoModel, the serial
 * counter slno, the order id milisec, the MPO code mpoId and the new-customer text. It implements
 * GrandTotal and passes itself to SlabAdapter, so edits and deletions made on a row come back
 * through deleteitem, update and pagereload, each of which redraws through getOrderList.
 */
public class SalesOrderFragment extends Fragment implements GrandTotal {

    private SalesOrderViewModel sendViewModel;
    private SqliteDbHelper dbHelper;
    private TextView orderDate;
    private AutoCompleteTextView doctorNameListAv;
    private AutoCompleteTextView grouNameListAv;
    private AutoCompleteTextView itemNameListAv;
    private ImageView cancelDoctor;
    private ImageView cancelGroup;
    private ImageView cancelItem;
    private ImageView addCustomer;
    private TextView itemPrice;
    private TextView itemQTy;
    /**
     * Last item found by a pick in the item dropdown. addtoOrder takes each new line's commission
     * group from it, so it has to match the item being added.
     */
    private StockItem stockItem = new StockItem();
    private RecyclerView recyclerView;
    private SlabAdapter adapter;
    private final List<DraftItemInfoModel> additmeList = new ArrayList<>();
    private TextView grandTotalTv;
    /**
     * Order id of the order being edited or just saved. Null means a new order, for which
     * savetoMpoAndDraft generates an id; getbundeldata sets it from the arguments when editing.
     */
    private Long milisec;
    private final List<String> itemList = new ArrayList<>();
    private MenuView.ItemView itemView;
    private MenuView.ItemView itemViewAddotList;
    /**
     * Holds the current order's lines as StockItemModel entries. Every add, delete, update and
     * reload changes this list and then has getOrderList rebuild the display from it; clearAll and
     * clearAlls replace it with a fresh, empty model.
     */
    private DraftItemInfoModel itemInfoModel = new DraftItemInfoModel();
    private final StockGroup stockGroup = new StockGroup();
    /**
     * Scratch row, reassigned in getOrderList for each slab group row it builds.
     */
    private DraftItemInfoModel itemInfoModels = new DraftItemInfoModel();
    private LinearLayout linearLayout;
    private final List<DraftItemInfoModel> draftItemlistforsave = new ArrayList<>();

    private Spinner mpoIdEt;
    private EditText useridEt;
    private TextView userTypeTv;
    private TextView mpoName;

    private LoginModel userInfo;
    private int usertype;
    /**
     * Details of a doctor typed into AddCustomerDialog, joined with " <> " between the parts, or
     * empty. They are copied onto every line, every detail row and the master row.
     */
    private String newCoustomar = "";
    /**
     * Kept in the same order as the spinner adapter built in setMpoList, so a spinner position
     * indexes straight into this list.
     */
    private List<MpoModel> mpoModelList;


    private DatePickerDialog datePickerDialog;
    private List<DoctorModel> doctorModelList;
    /**
     * MPO code written into each line and the master row. For login type 0 it is the user id set
     * in setUserId; for types 1 and 2 the spinner selection sets it. The add action refuses to run
     * while it is empty.
     */
    private String mpoId = "";

    /**
     * Fragment arguments, kept so getDoctorList can put back the edited order's doctor name.
     */
    Bundle bundle;
    private List<StockGroup> stockGroupslist;
    /**
     * Doctor of the order being edited, read from the arguments by getbundeldata.
     */
    String doctorName;
    /**
     * Serial number for the next line. It only grows until clearAll or clearAlls reset it, and
     * both also empty the list, so every sl in the list is unique; deleteitem and update rely on
     * that to find a line.
     */
    int slno = 0;


    /**
     * Runs init first, so every view field exists before the listeners below use it. It then wires
     * the MPO spinner, the cancel icons, the three linked dropdowns and the bottom navigation
     * actions, and fills the first doctor and group lists. getbundeldata runs last because it
     * looks up the spinner adapter built in setUserId, and the selection it sets reaches the
     * spinner listener attached here.
     */
    @SuppressLint({"ClickableViewAccessibility", "NonConstantResourceId"})
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        sendViewModel = ViewModelProviders.of(this).get(SalesOrderViewModel.class);
        View root = inflater.inflate(R.layout.fragment_sales_order, container, false);
        init(root);

        /*============ MPO=======*/
        mpoIdEt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Spinner positions match mpoModelList because setMpoList built the adapter from
                // that list in order. Selecting an MPO updates the label and mpoId, then reloads
                // the doctors for that MPO. For types 1 and 2 the reload also clears the doctor
                // field unless an order is being edited.
                MpoModel modell = mpoModelList.get(mpoIdEt.getSelectedItemPosition());
                mpoName.setText(modell.getStrMpoName() + ", " + modell.getStrTName());
                mpoId = String.valueOf(modell.getStrTC());
                getDoctorList();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });


        //cancel doctor
        cancelDoctor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // clearAll drops every line of the current order, because the lines belong to the
                // chosen doctor. The resets below then empty the new-customer details, the
                // address, the order id and the edit flag, so the next save starts a new order.
                clearAll();
                doctorNameListAv.setEnabled(true);
                doctorNameListAv.setText("");
                grouNameListAv.setEnabled(true);
                doctorNameListAv.requestFocus();
                doctorNameListAv.showDropDown();
                newCoustomar = "";
                dsName = "";
                psName = "";
                psaddress = "";
                smobile = "";
                reciveAddress = "";
                milisec= null;
                checkdoctor = 0;
            }
        });

        //cancel group
        cancelGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the entry fields are reset; lines already in the order stay.
                grouNameListAv.setEnabled(true);
                grouNameListAv.setText("");
                itemNameListAv.setText("");
                itemQTy.setText("");
                itemPrice.setText("");
                grouNameListAv.requestFocus();
            }
        });
        //cancel item
        cancelItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The group stays locked and the order is untouched; only the item entry is reset.
                itemNameListAv.setText("");
                itemQTy.setText("");
                itemPrice.setText("");
                itemNameListAv.requestFocus();

            }
        });

        getDoctorList();
        getGroupList();
        // all dropdon setup
        doctorNameListAv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Reloads the doctor list on every touch, so for types 1 and 2 it follows the
                // current MPO. That reload also empties the doctor field unless checkdoctor is 1.
                // Returning false lets the touch reach the view as usual.
                getDoctorList();
                doctorNameListAv.showDropDown();
                return false;
            }
        });


        grouNameListAv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // Only opens the dropdown. The group list is loaded at start and again after a
                // doctor pick.
                grouNameListAv.showDropDown();
                return false;
            }
        });


        itemNameListAv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Rebuilds the item list for the group text now shown before opening it, so the
                // list always follows the current group.
                getItemList();
                itemNameListAv.showDropDown();
                return false;
            }
        });


        itemNameListAv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any later edit of the item text empties the rate set by a pick, and the add
                // action refuses an empty rate. This keeps the rate shown and stockItem tied to
                // the item that was actually picked.
                itemPrice.setText("");
            }
        });
        // on click on dropdowm list which item selected that item imformation set to interface
        doctorNameListAv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Picking a doctor locks the field, so later lines keep the same doctor. It also
                // hides the add-customer icon and resets group and item entry. "New Doctor" is a
                // marker entry in the list: picking it opens AddCustomerDialog to collect the
                // details stored in newCoustomar.
                doctorNameListAv.setEnabled(false);
                addCustomer.setVisibility(View.GONE);
                doctorNameListAv.clearFocus();
                String doctorName = doctorNameListAv.getText().toString().trim();
                grouNameListAv.setText("");
                grouNameListAv.requestFocus();
                grouNameListAv.setEnabled(true);
                itemNameListAv.setText("");
                itemQTy.setText("");
                itemPrice.setText("");
                // The group list is reloaded only when the requestFocus above actually gave the
                // field focus.
                if (grouNameListAv.hasFocus()) {
                    getGroupList();
                }
                if (doctorName.equals("New Doctor")) {
                    AddCustomerDialog();
                }
                grouNameListAv.showDropDown();
            }
        });


        addCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        BottomNavigationView navView = root.findViewById(R.id.bottom_navigation);
        navView.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        navView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @SuppressLint("NonConstantResourceId")
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                // Each handled action breaks and returns true. An id not listed returns false,
                // which leaves the menu item unselected.
                switch (menuItem.getItemId()) {
                    case R.id.add_order_list:
                        //on click addtoList Button to add Item to List
                        String doctor = doctorNameListAv.getText().toString().trim();
                        String group = grouNameListAv.getText().toString().trim();
                        String item = itemNameListAv.getText().toString().trim();
                        String itemquantity = itemQTy.getText().toString().trim();
                        // Checks run in this order: MPO, doctor, group, item, quantity, then rate.
                        // Only the first failure is reported. matches("") is true only for an
                        // empty string.
                        if (mpoId.matches("")) {
                            Toast.makeText(getContext(), "please select mpo", Toast.LENGTH_SHORT).show();
                        } else if (doctor.matches("")) {
                            Toast.makeText(getContext(), "please select Doctor", Toast.LENGTH_SHORT).show();
                        } else if (group.matches("")) {
                            Toast.makeText(getContext(), "please select Group ", Toast.LENGTH_SHORT).show();
                        } else if (item.matches("")) {
                            Toast.makeText(getContext(), "please select Item", Toast.LENGTH_SHORT).show();
                        } else {
                            if (!itemquantity.isEmpty()) {
                                // The length is checked before parseInt, which sits outside the
                                // try below, so a quantity too long for an int is reported, not
                                // thrown. A quantity of zero or less is ignored without a message.
                                if (itemQTy.getText().toString().trim().length() > 5) {
                                    Toast.makeText(getContext(), "Item quantity too large", Toast.LENGTH_SHORT).show();
                                } else if (Integer.parseInt(itemQTy.getText().toString().trim()) <= 0) {

                                } else {
                                    // An empty rate means no item was picked since the item text
                                    // was last edited.
                                    if(itemPrice.getText().toString().equals("")){
                                        Toast.makeText(getContext(), "Item Rate is 0", Toast.LENGTH_SHORT).show();

                                    }else {
                                        // Any exception from addtoOrder leaves the item not added;
                                        // the user is told, and the rate is still cleared below.
                                        try {
                                            addtoOrder();
                                        } catch (Exception exception) {
                                            Toast.makeText(getContext(), "Item not added", Toast.LENGTH_SHORT).show();
                                        }
                                        itemPrice.setText("");
                                        itemNameListAv.requestFocus();
                                    }

                                }

                            } else {
                                Toast.makeText(getContext(), "Item Quantity is 0", Toast.LENGTH_SHORT).show();
                            }
                        }

                        break;
                    case R.id.save_to_draft:
                        // Saving needs at least one line. The dialog asks for a receiving address;
                        // for an order that already has an id, it is prefilled from the first
                        // stored master row found for milisec.
                        if (itemInfoModel.getDraftItemlist().size() > 0) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            builder.setCancelable(false);
                            View view1 = inflater.inflate(R.layout.popup_address_add_in_order, null);
                            builder.setView(view1);
                            reciveAddresTv = view1.findViewById(R.id.recive_address);

                            if(milisec != null){
                               List<SalesOrderMastarModel> salesOrderMastarModelss= dbHelper.findByOrderId(milisec);
                               if(salesOrderMastarModelss != null){
                                   reciveAddresTv.setText(salesOrderMastarModelss.get(0).getReciveAddress());
                               }
                            }

                            Button cancel = view1.findViewById(R.id.cancel);
                            Button yes = view1.findViewById(R.id.yes);
                            TextView cancel_btn = view1.findViewById(R.id.cancel_btn);

                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                            yes.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The address is captured before savetoMpoAndDraft runs,
                                    // because that method copies it onto the master row.
                                    reciveAddress = reciveAddresTv.getText().toString().trim();
                                    savetoMpoAndDraft();
                                    alertDialog.dismiss();
                                }
                            });
                            cancel_btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alertDialog.dismiss();
                                }
                            });
                            cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alertDialog.dismiss();
                                }
                            });
                        } else {
                            Toast.makeText(getActivity(), "Item is Empty", Toast.LENGTH_SHORT).show();
                        }

                        break;

                    case R.id.draft:

                        // Asks for confirmation, then opens DraftActivity with a fade transition.
                        // The lines on this screen are not saved first.
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                                .setTitle("Go to Draft")
                                .setMessage("Are you sure you want to Go Draft?")
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        int type = userInfo.getIntMpoType();
                                        startActivity(new Intent(getActivity(), DraftActivity.class));

                                        CustomIntent.customType(getContext(),"lfadein-to-fadeout");
                                    }

                                })
                                .setNegativeButton(android.R.string.no, null)
                                .setIcon(R.drawable.dialog_warning);
                        builder.show();

                        break;

                    case R.id.home:
                        // On confirmation, starts MainActivity and finishes the host activity, so
                        // this screen is left rather than kept behind the new one.
                        builder = new AlertDialog.Builder(getContext())
                                .setTitle("Go Home")
                                .setMessage("Are you sure, you want to Go Home?")
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        //Stop the activity
                                        startActivity(new Intent(getActivity(), MainActivity.class));
                                        CustomIntent.customType(getContext(),"lfadein-to-fadeout");
                                        getActivity().finish();
                                    }

                                })
                                .setNegativeButton(android.R.string.no, null)
                                .setIcon(R.drawable.dialog_warning);
                        builder.show();

                        break;

                    case R.id.clear_list:

                        // Unlike the cancel-doctor icon, this also clears the doctor and rate
                        // fields through clearAlls. Resetting milisec and checkdoctor detaches the
                        // screen from any order being edited, so the next save creates a new one.
                        builder = new AlertDialog.Builder(getContext())
                                .setTitle("Delete entry")
                                .setMessage("Are you sure, you want to delete Item Details?")
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        clearAlls();
                                        newCoustomar = "";
                                        dsName = "";
                                        psName = "";
                                        psaddress = "";
                                        smobile = "";
                                        reciveAddress = "";
                                        milisec= null;
                                        checkdoctor = 0;
                                    }
                                })
                                .setNegativeButton(android.R.string.no, null)
                                .setIcon(R.drawable.dialog_warning);
                        builder.show();
                        break;

                    default:
                        return false;

                }
                return true;
            }
        });
        getbundeldata();
        return root;
    }

    /**
     * Binds every view and shows today's date as dd-MM-yyyy. It also creates the database helper
     * and runs setUserId, which sets the user type, mpoId and, for types 1 and 2, the MPO spinner.
     */
    private void init(View root) {
        orderDate = root.findViewById(R.id.order_date);
        doctorNameListAv = root.findViewById(R.id.doctor_names_At);
        grouNameListAv = root.findViewById(R.id.group_list_At);
        itemNameListAv = root.findViewById(R.id.item_list_At);
        cancelDoctor = root.findViewById(R.id.cancel_customar_iv);
        addCustomer = root.findViewById(R.id.add_customar_iv);
        cancelGroup = root.findViewById(R.id.cancel_group_iv);
        cancelItem = root.findViewById(R.id.cancel_item_iv);
        itemPrice = root.findViewById(R.id.item_rate);
        itemQTy = root.findViewById(R.id.item_price_ET);
        recyclerView = root.findViewById(R.id.records_view);
        grandTotalTv = root.findViewById(R.id.grant_total_tv);
        mpoIdEt = root.findViewById(R.id.mpo_id_tv);
        useridEt = root.findViewById(R.id.user_id_tv);
        userTypeTv = root.findViewById(R.id.user_type_tv);
        itemView = root.findViewById(R.id.save_to_draft);
        itemViewAddotList = root.findViewById(R.id.add_order_list);
        linearLayout = root.findViewById(R.id.mpo_layout_ll);
        mpoName = root.findViewById(R.id.mpo_name_tv);
        String dateFormat = "dd-MM-yyyy";
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
        Date date = new Date();
        String orderDateText = formatter.format(date);
        orderDate.setText(orderDateText);
        // dbHelper has to exist before setUserId below, because setUserId reads the login table
        // through it.
        dbHelper = new SqliteDbHelper(getContext());
        setUserId();
        draftItemInfoModelList = new ArrayList<>();
        progressDialog = new ProgressDialog(getContext());
    }

    /**
     * Enters edit mode when the fragment has arguments. It reads the doctor name, the MPO code
     * under "pmo" and the order id, retitles the save action Update and locks the doctor field.
     * Setting checkdoctor to 1 makes getDoctorList put this doctor back instead of clearing the
     * field when the spinner selection reloads the list. selectdoctor then loads the stored lines,
     * and getOrderList shows them.
     */
    private void getbundeldata() {
        bundle = this.getArguments();
        if (bundle != null) {
            // setUserId runs again here, rebuilding the MPO spinner adapter that the selection
            // below looks up.
            setUserId();
            checkdoctor=1;
            if (usertype == 0) {
                doctorName = bundle.getString("doctorName");
                String mpoIds = bundle.getString("pmo");

                doctorNameListAv.setText(doctorName);

                // Bundle.getLong returns 0 when the key is absent, so milisec is never null in
                // edit mode.
                milisec = bundle.getLong("orderId");
                itemView.setTitle("Update");
                doctorNameListAv.setEnabled(false);

            } else if (usertype == 1) {
                String mpoIds = bundle.getString("pmo");

                // getPosition finds the stored MPO code in the spinner adapter. Selecting it goes
                // through the spinner listener, which sets mpoId and reloads the doctors.
                mpoIdEt.setSelection(((ArrayAdapter<String>) mpoIdEt.getAdapter()).getPosition(mpoIds));
                milisec = bundle.getLong("orderId");
                itemView.setTitle("Update");
                doctorName = bundle.getString("doctorName");
                doctorNameListAv.setText(doctorName);
                doctorNameListAv.setEnabled(false);
            } else if (usertype == 2) {
                String mpoIds = bundle.getString("pmo");

                mpoIdEt.setSelection(((ArrayAdapter<String>) mpoIdEt.getAdapter()).getPosition(mpoIds));
                milisec = bundle.getLong("orderId");
                itemView.setTitle("Update");
                doctorName = bundle.getString("doctorName");
                doctorNameListAv.setText(doctorName);
                doctorNameListAv.setEnabled(false);
            }
            selectdoctor();
            getOrderList();
            // For a doctor entered by hand, the stored text in newD is split back into the four
            // fields that prefill AddCustomerDialog.
            if (doctorName.equals("New Doctor")) {
                if(!newD.isEmpty()){
                    newCoustomar =newD;
                    // split drops trailing empty strings, which is why shorter results are
                    // handled. For example, "Dr X <>  <>  <> " (name only) splits into one part,
                    // so only dsName is set.
                    String[] parts = newCoustomar.split(" <> ");
                    if (parts.length == 1) {
                        dsName = parts[0];
                    } else if (parts.length == 2) {
                        dsName = parts[0];
                        psName = parts[1];
                    } else if (parts.length == 3) {
                        dsName = parts[0];
                        psName = parts[1];
                        psaddress = parts[2];
                    }
                    else if (parts.length == 4) {
                        dsName = parts[0];
                        psName = parts[1];
                        psaddress = parts[2];
                        smobile = parts[3];
                    }
                }

                AddCustomerDialog();
            }
        }
    }

    /**
     * Builds one StockItemModel from the entry fields, appends it to itemInfoModel and then
     * refreshes the display through getOrderList. The rate comes from the rate field and the
     * commission group from stockItem, so an item must have been picked from the dropdown.
     * Quantity and rate are parsed here, and a parse failure propagates to the add action, which
     * shows a message.
     */
    @SuppressLint("SimpleDateFormat")
    private void addtoOrder() {
        String productName = itemNameListAv.getText().toString().trim();
        String doctorName = doctorNameListAv.getText().toString().trim();


        StockItemModel stockItemModel = new StockItemModel();

        boolean mGroupNameCheck = dbHelper.findbyDraftgroupName(grouNameListAv.getText().toString().trim());

        // When lines already exist, a line with the same doctor and item name is refused. valiItem
        // ends true only when the loop meets no such line.
        if (itemInfoModel.getDraftItemlist().size() > 0) {
            boolean valiItem = false;
            for (StockItemModel stockItemModell : itemInfoModel.getDraftItemlist()) {
                if (stockItemModell.getDoctorName().equals(doctorName) && stockItemModell.getStrItemName().equals(productName)) {
                    valiItem = false;
                    break;
                }else {
                    valiItem = true;
                }
            }
            if (valiItem) {
                // mGroupNameCheck, from findbyDraftgroupName on the group text, only decides
                // whether the "Item added" message is shown. The line built is the same in both
                // branches.
                if (!mGroupNameCheck) {

                    int itemQuantity = Integer.parseInt(itemQTy.getText().toString().trim());

                    Double itemRate = Double.parseDouble(itemPrice.getText().toString().trim());
                    // The line total is quantity times rate: 5 at 100.0 gives 500.0. The quantity
                    // is stored as text in strUnit and parsed again wherever totals are rebuilt.
                    Double itemTotalRate = itemQuantity * itemRate;
                    stockItemModel.setSl(slno);
                    stockItemModel.setDoctorName(doctorNameListAv.getText().toString().trim());
                    stockItemModel.setMpo(mpoId);
                    stockItemModel.setStockGroupName(grouNameListAv.getText().toString().trim());
                    stockItemModel.setCommissionGroup(stockItem.getCommgroupgame());
                    stockItemModel.setStrItemName(itemNameListAv.getText().toString().trim());
                    stockItemModel.setDblClsBalance(itemRate);
                    stockItemModel.setStrUnit(String.valueOf(itemQuantity));
                    stockItemModel.setItemtotalamount(itemTotalRate);
                    stockItemModel.setNewDoctor(newCoustomar);

                    // slno advances once for each line built.
                    slno++;

                    dbHelper.findbydoctor(doctorNameListAv.getText().toString().trim());

                    itemInfoModel.addTodraft(stockItemModel);

                } else {

                    dbHelper.getDraftGroupName();


                    int itemQuantity = Integer.parseInt(itemQTy.getText().toString().trim());
                    Double itemRate = Double.parseDouble(itemPrice.getText().toString().trim());
                    Double itemTotalRate = itemQuantity * itemRate;

                    stockItemModel.setSl(slno);
                    stockItemModel.setMpo(mpoId);
                    stockItemModel.setDoctorName(doctorNameListAv.getText().toString().trim());
                    stockItemModel.setStockGroupName(grouNameListAv.getText().toString().trim());
                    stockItemModel.setCommissionGroup(stockItem.getCommgroupgame());
                    stockItemModel.setStrItemName(itemNameListAv.getText().toString().trim());
                    stockItemModel.setDblClsBalance(itemRate);
                    stockItemModel.setStrUnit(String.valueOf(itemQuantity));
                    stockItemModel.setItemtotalamount(itemTotalRate);
                    stockItemModel.setNewDoctor(newCoustomar);

                    slno++;
                    dbHelper.findbydoctor(doctorNameListAv.getText().toString().trim());

                    itemInfoModel.addTodraft(stockItemModel);
                    Toast.makeText(getContext(), "Item added", Toast.LENGTH_SHORT).show();


                }
            } else {
                Toast.makeText(getContext(), "this item already added", Toast.LENGTH_SHORT).show();
            }

        } else {
            // For the first line there is no duplicate check, but the doctor must pass
            // findbyValiddoctor. When it fails, nothing is added and the refresh at the end does
            // not run.
            int itemQuantity = Integer.parseInt(itemQTy.getText().toString().trim());
            // Unlike the other branches, this one returns on an empty rate before parsing it.
            if(itemPrice.getText().toString().equals("")){
                return;
            }
            Double itemRate = Double.parseDouble(itemPrice.getText().toString().trim());
            Double itemTotalRate = itemQuantity * itemRate;
            stockItemModel.setSl(slno);
            stockItemModel.setMpo(mpoId);
            stockItemModel.setDoctorName(doctorNameListAv.getText().toString().trim());
            stockItemModel.setStockGroupName(grouNameListAv.getText().toString().trim());
            stockItemModel.setCommissionGroup(stockItem.getCommgroupgame());
            stockItemModel.setStrItemName(itemNameListAv.getText().toString().trim());
            stockItemModel.setDblClsBalance(itemRate);
            stockItemModel.setStrUnit(String.valueOf(itemQuantity));
            stockItemModel.setItemtotalamount(itemTotalRate);
            stockItemModel.setNewDoctor(newCoustomar);

            slno++;

            boolean doctorNameCheck = dbHelper.findbyValiddoctor(doctorNameListAv.getText().toString().trim());

            if(!doctorNameCheck){
                Toast.makeText(getActivity(),"doctor name not in service",Toast.LENGTH_SHORT).show();
                return;
            }
            itemInfoModel.addTodraft(stockItemModel);

        }

        // Reached only when no early return was taken, so the display refreshes only after a line
        // is accepted or refused as a duplicate.
        getOrderList();
    }

    /**
     * Parts of the new-customer text, used to prefill AddCustomerDialog. getbundeldata fills them
     * by splitting newD, and the clear and save actions empty them.
     */
    String smobile;
    String psaddress;
    String psName;
    String dsName;
    /**
     * New-customer text of the last stored row loaded by selectdoctor.
     */
    String newD;

    /**
     * Loads the stored detail rows of order milisec and appends each one as a line with a fresh
     * serial from slno, so the stored sl values are replaced by the current counter. newD ends up
     * holding the new-customer text of the last row, which getbundeldata splits into the dialog
     * fields.
     */
    private void selectdoctor() {

        List<DraftItemInfoModel> draftItemInfoModelListforshow = dbHelper.getDraftItemFindByOrderId(milisec);


        if (draftItemInfoModelListforshow.size() > 0) {
            for (DraftItemInfoModel draftItemInfoModel1 : draftItemInfoModelListforshow) {
                StockItemModel stockItemModel = new StockItemModel();

                stockItemModel.setSl(slno);
                stockItemModel.setMpo(draftItemInfoModel1.getMpo());
                stockItemModel.setDoctorName(draftItemInfoModel1.getDoctorName());
                stockItemModel.setStockGroupName(draftItemInfoModel1.getGroupName());
                stockItemModel.setCommissionGroup(draftItemInfoModel1.getSlabgroupName());
                stockItemModel.setStrItemName(draftItemInfoModel1.getItemName());
                stockItemModel.setDblClsBalance(draftItemInfoModel1.getItemPrice());
                stockItemModel.setStrUnit(String.valueOf(draftItemInfoModel1.getItemQuentity()));
                stockItemModel.setItemtotalamount(draftItemInfoModel1.getItemTotalPrice());
                stockItemModel.setNewDoctor(draftItemInfoModel1.getNewCustomer());
                newD = draftItemInfoModel1.getNewCustomer();

                itemInfoModel.addTodraft(stockItemModel);
                slno++;

            }
        }
    }

    /**
     * Rebuilds the display rows. It makes one DraftItemInfoModel for each commission slab group
     * that has at least one line, in the order getSingleSlabCommissionList returns the groups.
     * Each row gets the subtotal of its lines, the slab percentage, its stock groups and its
     * lines. Lines whose commission group matches no slab group are neither shown nor totaled. It
     * finishes by replacing the adapter, recomputing the grand total and clearing the quantity and
     * item fields.
     */
    @SuppressLint("DefaultLocale")
    private void getOrderList() {
        // showGrandTotal has to be zeroed here because getGrandTotal only adds to it.
        grandTotal = 0.0;
        showGrandTotal = 0.0;
        List<DraftItemInfoModel> draftItemInfoModelList = new ArrayList<>();
        List<StockGroup> stockGroups = new ArrayList<>();
        //here check item groupName that are selected are match to slab. if group name are same that group are put to to new Lists DraftItemInfoModelInner
        List<CommissionSlabModel> slabModelList = dbHelper.getSingleSlabCommissionList();//put all SlabModes to here
        String groupName;
        boolean valid = false;
        // valid is false on entry for each slab group: it is set only when a line has that group,
        // and the row built for that group resets it. The first matching line builds the row;
        // later matching lines find valid false and add nothing, so each group yields at most one
        // row.
        for (int i = 0; i < slabModelList.size(); i++) {    //get data from commission table by for loop
            for (StockItemModel stockItemModel : itemInfoModel.getDraftItemlist()) {
                groupName = slabModelList.get(i).getGroupName();
                if (stockItemModel.getCommissionGroup().equals(groupName)) {
                    valid = true;
                }
            }
            groupName = slabModelList.get(i).getGroupName();
            for (StockItemModel stockItemModel : itemInfoModel.getDraftItemlist()) {
                if (stockItemModel.getCommissionGroup().equals(groupName)) { // if stockitem group equal to slab group that data will be put to a new list for calculation commission
                    List<StockItemModel> draftItemInfoModelInner = new ArrayList<>();   // New item list for calculating slab commission
                    itemInfoModels = new DraftItemInfoModel();
                    List<StockGroup> stockGroups1 = new ArrayList<>();
                    if (valid) {
                        List<StockGroup> stockGroupList = dbHelper.getStocGroup(); // get stock Group group name
                        Double subtotalsum = 0.0; // by for loop all subtotal are summari
                        // The subtotal walks the stock groups from getStocGroup and takes lines
                        // that are in both this commission group and that stock group. A line
                        // whose stock group name is missing from that table is therefore left out
                        // of the row. For example, lines of 100.0 x 5 in stock group S1 and 70.0 x
                        // 10 in S2, both in the same commission group, give a subtotal of 1200.0
                        // and two stock groups on the row.
                        for (int j = 0; j < stockGroupList.size(); j++) {
                            String stockGroupName=stockGroupList.get(j).getGroupName(); // get stock Group name one by one

                            List<StockItemModel> mStockItemModels = new ArrayList<>();
                            for (StockItemModel stockItemModel1 : itemInfoModel.getDraftItemlist()) { // select all item from list that item belong to same group
                                String strStockGroupName = stockItemModel1.getStockGroupName(); // item list has stockGroupName
                                if(stockItemModel1.getCommissionGroup().equals(groupName) && strStockGroupName.equals(stockGroupName)){ // when same groupname are match
                                    mStockItemModels.add(stockItemModel1);
                                }
                            }
                            if(mStockItemModels.size() > 0){
                                String strGroupNameNew = stockGroupList.get(j).getGroupName().trim();
                                StockGroup mStockGroup = new StockGroup();

                                for (StockItemModel stockItemModel1  : mStockItemModels) {
                                    subtotalsum = subtotalsum + (stockItemModel1.getDblClsBalance() * Integer.parseInt(stockItemModel1.getStrUnit()));   // all subtotal are summeti
                                    draftItemInfoModelInner.add(stockItemModel1);
                                }
                                mStockGroup.setGroupName(stockGroupList.get(j).getGroupName());
                                stockGroups1.add(mStockGroup);
                            }
                        }

                        // Kept when no slab matches; getGrandTotal parses it as a number.
                        String percentage = "0";
                        List<CommissionSlabModel> slabModelsInner = new ArrayList<>(); // new Slabmodel list are create to find slab percentage
                        slabModelsInner = dbHelper.findSingleSlabCommissionList(slabModelList.get(i).getGroupName()); // here select a slab that match group Name
                        // Every slab is visited and a later match overwrites an earlier one. The
                        // result therefore depends on the DB order of slabs, which must be
                        // ascending. For slabs 0–999 at 5 and 1000–4999 at 8, a subtotal of 1200
                        // gets 8, and a subtotal of 6000 also gets 8 through the "above range"
                        // branch. A subtotal below the first slab's lower bound keeps the
                        // percentage at 0.
                        for (int inn = 0; inn < slabModelsInner.size(); inn++) {   // for loop for select a slab percatane
                            Double from = 0.0;
                            Double to = 0.0;
                            from = Double.valueOf(slabModelsInner.get(inn).getDblFromRange()); // from value of slab
                            to = Double.valueOf(slabModelsInner.get(inn).getDblToRange()); // to value of slab
                            if (subtotalsum >= from && subtotalsum <= to) { // check Subtotal are controll between all slab TK range
                                percentage = slabModelsInner.get(inn).getDblPercentage(); // if controll are match get the selected slab group
                            } else if (subtotalsum > to) { // if total TK are hignher to The Last slab is selected
                                    percentage = slabModelsInner.get(inn).getDblPercentage();
                            }
                        }
                        // Resetting valid stops later lines of this commission group from building
                        // a second row.
                        valid=false;

                        itemInfoModels.setMpo(mpoId);
                        itemInfoModels.setItemSubtotal(subtotalsum); // itemmodel items are set
                        itemInfoModels.setPercentage(percentage); // percatnge set
                        itemInfoModels.setSlabgroupName(slabModelList.get(i).getGroupName()); //groupname are set
                        itemInfoModels.setStockGroupList(stockGroups1);
                        itemInfoModels.setDraftItemInfoModelList(draftItemInfoModelInner); // submeted item are set
                        itemInfoModels.setDoctorName(doctorNameListAv.getText().toString().trim());
                        draftItemInfoModelList.add(itemInfoModels);
                    }

                }
            }
        }

        // Each refresh builds a new SlabAdapter over the fresh rows, with this fragment as its
        // callback.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SlabAdapter(getContext(), this, draftItemInfoModelList,1);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        getGrandTotal(draftItemInfoModelList);
        // Clearing the item text also empties the rate through the item text watcher, ready for
        // the next line.
        itemQTy.setText("");
        itemNameListAv.setText("");

    }


    private Double grandTotal;

    /**
     * Row callback: removes the line with serial sl, then redraws. Because serials are unique in
     * the list, at most one line matches.
     */
    @Override
    public void deleteitem(int sl) {
        ArrayList<StockItemModel> stockItemModels = itemInfoModel.getDraftItemlist();
        // sl is not a list position, so the list is scanned for it rather than
        // indexed.
        for (int i = 0; i < stockItemModels.size(); i++) {
            if (stockItemModels.get(i).getSl() == sl) {
                itemInfoModel.getDraftItemlist().remove(i);
            }
        }
        getOrderList();
    }

    /**
     * Row callback: replaces the line with serial sl by the given model, then redraws, so the
     * replacement's quantity and rate feed the new totals.
     */
    @Override
    public void update(int sl, StockItemModel stockItemModel) {
        ArrayList<StockItemModel> stockItemModels = itemInfoModel.getDraftItemlist();
        for (int i = 0; i < stockItemModels.size(); i++) {
            if (stockItemModels.get(i).getSl() == sl) {
                itemInfoModel.getDraftItemlist().set(i,stockItemModel);
            }
        }
        getOrderList();
    }

    @Override
    public void itemgrandTotal(Double Tk) {

    }

    /**
     * For each row and each of its stock groups, adds the group's line sum minus the row's
     * discount, where discount = round(round(sum × percent) / 100). The percentage was chosen from
     * the row's combined subtotal, but it is applied to each stock group's sum, so rounding
     * happens per group. In the 1200.0 example at 8 percent, S1 gives 500 − 40 = 460 and S2 gives
     * 700 − 56 = 644, and the label ends at Tk. 1104 /-.
     */
    @SuppressLint("SetTextI18n")
    public void getGrandTotal(List<DraftItemInfoModel> draftItemInfoModelList) {
        if (draftItemInfoModelList.size() > 0) {


            for (DraftItemInfoModel draftItemInfoModel : draftItemInfoModelList) {
                for(StockGroup stockGroup : draftItemInfoModel.getStockGroupList()){
                    List<StockItemModel> list = new ArrayList<>();
                    for(StockItemModel stockItemModel : draftItemInfoModel.getDraftItemInfoModelList()){
                        if(stockItemModel.getStockGroupName().equals(stockGroup.getGroupName())){
                            list.add(stockItemModel);
                        }
                    }

                    Double grandTotalInner = 0.0;

                    for (int i = 0; i < list.size(); i++) {

                        grandTotalInner = grandTotalInner + ((list.get(i).getDblClsBalance()) * (Integer.parseInt(list.get(i).getStrUnit())));


                    }
                    // The percentage string comes from the slab lookup in getOrderList. It stays
                    // "0" when no slab matched.
                    double discount = (Double.parseDouble(draftItemInfoModel.getPercentage()));
                    Double point = Double.valueOf(Math.round(grandTotalInner * discount));

                    // Math.round on a double returns a long, and the cast turns it back into a
                    // whole-number double.
                    Double savingPoint = (double) Math.round(point/100);
                    String pointformat = String.format("%.0f",(grandTotalInner - savingPoint));

                    savingPoint = (grandTotalInner - savingPoint );
                    grandTotalforsave = 0.0;
                    // The label is rewritten after each stock group, so its final text is the full
                    // total. grandTotalforsave keeps that total for the master row.
                    showGrandTotal = showGrandTotal + savingPoint;
                    grandTotalforsave = showGrandTotal;
                    grandTotalTv.setText("Tk. " + String.format("%.0f", grandTotalforsave) + " /-");
                }

            }

        } else {
            // With no rows, the label shows 0.0 and nothing is added to the running sum.
            grandTotalTv.setText("Tk. " + 0.0 + " /-");
        }
    }


    /**
     * Total from the last getGrandTotal run, written to the master row on save.
     */
    private Double grandTotalforsave = 0.0;
    /**
     * Running sum that getGrandTotal adds to; getOrderList zeroes it before each rebuild.
     */
    private Double showGrandTotal = 0.0;
    private List<DraftItemInfoModel> draftItemInfoModelList;

    private void save(List<DraftItemInfoModel> draftItemlistforshow) {

    }

    /**
     * Writes the current lines as one order, all keyed by milisec. First comes a master row with
     * the total quantity, today's date, the address, the new-customer text and grandTotalforsave,
     * then one draft detail row per line. If findBtMpo reports a master row for this MPO, id and
     * doctor, that row is updated and its old detail rows are deleted before the lines are written
     * again, so an edit replaces the lines rather than adding to them. The screen is then cleared
     * for a new order.
     */
    private void savetoMpoAndDraft() {
        if (itemInfoModel.getDraftItemlist().size() > 0) {
            SalesOrderMastarModel salesOrderMastarModel = new SalesOrderMastarModel();
            SalesOrderMastarModel salesOrderMastarModel1;
            int quentitytotal = 0;

            // Quantities are summed from the text in strUnit: lines of 5 and 10 give a total
            // quantity of 15.
            for (StockItemModel stockItemModel : itemInfoModel.getDraftItemlist()) {
                int quentity = Integer.parseInt(stockItemModel.getStrUnit());
                quentitytotal = quentitytotal + quentity;
            }
            // Only a new order gets an id here; an order being edited or already saved keeps
            // milisec.
            if (milisec == null) {
                Calendar cal = Calendar.getInstance();

                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);
                int hour = cal.get(Calendar.HOUR);
                int minute = cal.get(Calendar.MINUTE);
                int second = cal.get(Calendar.SECOND);
                month = month + 1;
                @SuppressLint("DefaultLocale") String date = day + "-" + month + "-" + year + " " + (hour + 12) + ":" + minute + ":" + second;
                SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                Date mdate = null;
                try {
                    // order id: random leading digit followed by six digits of the current time
                    long currentTime = new Date().getTime();
                    // With a time value of 1234567890123, the characters at indexes 7 to 12 are
                    // 890123. A random leading digit of 5 then gives the id 5890123.
                    // (int)(Math.random()*9+1) is always between 1 and 9, so the id never starts
                    // with zero.
                    String mcomp = String.valueOf(currentTime).substring(7, 13);
                    int randomNumber = (int) ((Math.random() * (9)) + 1);
                    String pp = String.valueOf(randomNumber) + mcomp;

                    // milisec is set before the date parse, so a ParseException there still leaves
                    // the id in place.
                    milisec = Long.parseLong(pp);
                    mdate = formatter.parse(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            salesOrderMastarModel.setMpo(mpoId);
            salesOrderMastarModel.setOrderId(milisec);
            salesOrderMastarModel.setDoctor(doctorNameListAv.getText().toString());
            String dateFormat = "dd-MM-yyyy";
            @SuppressLint("SimpleDateFormat")
            SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
            Date date = new Date();
            String orderDateText = formatter.format(date);
            salesOrderMastarModel.setDate(orderDateText);
            salesOrderMastarModel.setTotlaQty(quentitytotal);
            salesOrderMastarModel.setStatus(0);
            salesOrderMastarModel.setReciveAddress(reciveAddress);
            salesOrderMastarModel.setOrderStatus(0);
            salesOrderMastarModel.setTotalAmount((grandTotalforsave));
            salesOrderMastarModel.setNewCustomer(newCoustomar);
            // A non-null getMpo on the lookup result means a master row already exists for this
            // MPO, order id and doctor text.
            salesOrderMastarModel1 = dbHelper.findBtMpo(mpoId, milisec, doctorNameListAv.getText().toString());
            if (salesOrderMastarModel1.getMpo() != null) {
                dbHelper.updateMpo(salesOrderMastarModel);
                dbHelper.deleteordefromDraftdetails(milisec);
            } else {
                dbHelper.addSalesOrderMaster(salesOrderMastarModel);
            }
            for (StockItemModel stockItemModel1 : itemInfoModel.getDraftItemlist()) {
                DraftItemInfoModel draftItemInfoModel = new DraftItemInfoModel();

                draftItemInfoModel.setMpo(stockItemModel1.getMpo());
                draftItemInfoModel.setSl(stockItemModel1.getSl());
                draftItemInfoModel.setOrderid(milisec);
                draftItemInfoModel.setDoctorName(doctorNameListAv.getText().toString().trim());
                draftItemInfoModel.setGroupName(stockItemModel1.getStockGroupName());
                draftItemInfoModel.setSlabgroupName(stockItemModel1.getCommissionGroup());
                draftItemInfoModel.setItemName(stockItemModel1.getStrItemName());
                draftItemInfoModel.setItemPrice(stockItemModel1.getDblClsBalance());
                draftItemInfoModel.setItemQuentity(Integer.parseInt(stockItemModel1.getStrUnit()));
                draftItemInfoModel.setItemSubtotal(stockItemModel1.getDblClsBalance() * Integer.parseInt(stockItemModel1.getStrUnit()));
                draftItemInfoModel.setNewCustomer(newCoustomar);
                // A failed insert is only logged. The loop continues with the remaining lines, and
                // the save is still reported as successful.
                try {
                    dbHelper.addDraftItems(draftItemInfoModel);
                } catch (Exception exception) {
                    Log.d("vcvvvv", exception.getMessage());
                }
            }

            // clearAlls empties the lines and entry fields; the new-customer parts are reset right
            // after it.
            clearAlls();
            newCoustomar = "";
            dsName = "";
            psName = "";
            psaddress = "";
            smobile = "";
            Toast.makeText(getActivity(), "Save Successful", Toast.LENGTH_SHORT).show();
            // Clearing the id after saving makes the next save create a new order instead of
            // overwriting this one, and the next order's doctor is no longer held to this one's.
            milisec = null;
            checkdoctor = 0;

        } else {
            Toast.makeText(getContext(), "Order List is Empty", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fills the doctor dropdown with sorted, trimmed names. The login type is read from the first
     * login row, so at least one row must exist. Type 0 sees every doctor; types 1 and 2 see the
     * doctors of the MPO selected in the spinner, and nothing is loaded while none is selected.
     * For types 1 and 2 the doctor field is cleared and unlocked each time unless checkdoctor is
     * 1. In that case the edited order's doctor is put back and locked, and bundle is non-null
     * because only getbundeldata sets checkdoctor to 1, inside its null check.
     */
    private void getDoctorList() {
        List<LoginModel> loginModelList = dbHelper.getloginfo();
        int userType = loginModelList.get(0).getIntMpoType();
        if (userType == 0) {
            doctorModelList = new ArrayList<>();
            doctorModelList = dbHelper.getAllDoctor();
        } else if (userType == 1) {
            doctorModelList = new ArrayList<>();
            if (mpoIdEt.getSelectedItem() != null) {
                String mpoCode = mpoIdEt.getSelectedItem().toString().trim();
                doctorNameListAv.setText("");
                doctorNameListAv.setEnabled(true);
                doctorNameListAv.requestFocus();
                doctorModelList = dbHelper.getDoctorList(mpoCode);
                if(checkdoctor==1) {
                    doctorNameListAv.setText(bundle.getString("doctorName"));
                    doctorNameListAv.setEnabled(false);
                }
            }
        } else if (userType == 2) {
            doctorModelList = new ArrayList<>();
            if (mpoIdEt.getSelectedItem() != null) {
                doctorNameListAv.setText("");
                doctorNameListAv.setEnabled(true);
                doctorNameListAv.requestFocus();
                String mpoCode = mpoIdEt.getSelectedItem().toString().trim();
                doctorModelList = dbHelper.getDoctorList(mpoCode);
                if(checkdoctor==1) {
                    doctorNameListAv.setText(bundle.getString("doctorName"));
                    doctorNameListAv.setEnabled(false);
                }
            }
        }

        List<String> doctorNames = new ArrayList<>();
        for (DoctorModel doctorModel : doctorModelList) {
            doctorNames.add(doctorModel.getStrCustomerName().trim());
        }
        Collections.sort(doctorNames);


        AutoCompleteDoctorAdapter adapter = new AutoCompleteDoctorAdapter(getContext(),
                R.layout.support_simple_spinner_dropdown_item, doctorNames);
        doctorNameListAv.setAdapter(adapter);
        doctorNameListAv.setThreshold(0);
    }

    /**
     * Loads the MPO rows and shows their trimmed codes in the spinner. The codes keep the order of
     * mpoModelList, which the spinner listener and the getPosition lookup in getbundeldata rely
     * on.
     */
    private void setMpoList() {
        mpoModelList = new ArrayList<>();
        mpoModelList = dbHelper.getMpo();
        List<String> mpoAdepter = new ArrayList<>();

        for (MpoModel mpoModel : mpoModelList) {
            mpoAdepter.add(mpoModel.getStrTC().trim());
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(getContext(),
                android.R.layout.simple_spinner_item, mpoAdepter);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mpoIdEt.setAdapter(dataAdapter);

    }

    /**
     * Fills the group dropdown with sorted group names and reattaches the pick handler. A pick
     * locks the group, clears the item, and loads and opens that group's item list.
     */
    private void getGroupList() {
        stockGroupslist = new ArrayList<>();
        stockGroupslist = dbHelper.getStocGroup();
        List<String> groupNames = new ArrayList<>();

        for (StockGroup stockGroup : stockGroupslist) {
            groupNames.add(stockGroup.getGroupName().trim());
        }
        Collections.sort(groupNames);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.support_simple_spinner_dropdown_item, groupNames);
        grouNameListAv.setAdapter(adapter);

        grouNameListAv.setThreshold(0);
        grouNameListAv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                grouNameListAv.clearFocus();
                grouNameListAv.setEnabled(false);
                itemNameListAv.setText("");
                itemNameListAv.requestFocus();
                getItemList();
                itemNameListAv.showDropDown();
            }
        });
    }

    /**
     * Fills the item dropdown with the sorted names of the items in the group now shown, and
     * reattaches the pick handler. A pick looks the name up with findbyItemName, keeps the result
     * in stockItem and shows its closing balance as the rate, which addtoOrder later parses. The
     * quantity field then gets focus for the next entry.
     */
    private void getItemList() {
        List<String> itemName = new ArrayList<>();
        String grName = grouNameListAv.getText().toString().trim();
        List<StockItem> stockItems = new ArrayList<>();
        stockItems = dbHelper.getStockItemss(grName);
        for (StockItem stockItem : stockItems) {
            itemName.add(stockItem.getStrItemName().trim());
        }
        Collections.sort(itemName);
        AutoCompleteItemAdapter adapter = new AutoCompleteItemAdapter(getContext(),
                R.layout.support_simple_spinner_dropdown_item, itemName);
        itemNameListAv.setAdapter(adapter);
        itemNameListAv.setThreshold(0);
        itemNameListAv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                itemNameListAv.clearFocus();

                itemQTy.requestFocus();
                String itemName = itemNameListAv.getText().toString().trim();
                stockItem = dbHelper.findbyItemName(itemName);
                itemPrice.setText(String.valueOf(stockItem.getDblClsBalance()));
                String docName = doctorNameListAv.getText().toString().trim();
                String groupName = grouNameListAv.getText().toString().trim();
                if (!docName.equals("")) {
                    groupName.equals("");
                }
            }
        });
    }



    /**
     * Row callback that rebuilds the rows and totals from the current lines.
     */
    @Override
    public void pagereload(String doctorselect) {
        getOrderList();
    }

    /**
     * Starts an empty line list and serial counter but keeps the doctor text, which the
     * cancel-doctor handler clears itself. getOrderList then sets the total label to Tk. 0.0 /-,
     * replacing the text set here.
     */
    public void clearAll() {   // this method use when doctor are cancek
        itemInfoModel = new DraftItemInfoModel();
        grandTotalTv.setText("0.0/-");
        grouNameListAv.setText("");
        itemNameListAv.setText("");
        itemQTy.setText("");
        slno = 0;
        getOrderList();
    }

    /**
     * Resets the whole entry: no lines, serials from zero, empty doctor, group, item, quantity and
     * rate, both dropdowns unlocked and the doctor list opened. The order id and new-customer
     * fields are left for the callers to reset.
     */
    public void clearAlls() {   // this method use when all field are cancel

        itemInfoModel = new DraftItemInfoModel();
        doctorNameListAv.setText("");
        grandTotalTv.setText("0.0/-");
        grouNameListAv.setText("");
        itemNameListAv.setText("");
        itemQTy.setText("");
        itemPrice.setText("");
        slno = 0;
        doctorNameListAv.setEnabled(true);
        grouNameListAv.setEnabled(true);
        doctorNameListAv.requestFocus();
        doctorNameListAv.showDropDown();
        getOrderList();
    }


    /**
     * Reads the user id stored under userID in the default shared preferences, and the user type
     * from the first login row. Long.valueOf needs that stored id to be a number; otherwise it
     * throws before anything is set. Type 0 uses the id as mpoId. Types 1 and 2 show the MPO
     * section and fill its spinner, leaving mpoId to the spinner selection. With no login row,
     * nothing but the parse happens.
     */
    private void setUserId() {
        List<LoginModel> loginModelList = new ArrayList<>();
        loginModelList = dbHelper.getloginfo();
        String mpoId = PreferenceManager.getDefaultSharedPreferences(getContext()).getString("userID", "");
        Long mmpoId = Long.valueOf(mpoId);
        if (loginModelList.size() > 0) {
            userInfo = loginModelList.get(0);
            mmpoId = Long.valueOf(mpoId);
            usertype = userInfo.getIntMpoType();
            if (usertype == 0) {
                this.mpoId = mpoId;
                useridEt.setText(mpoId);
                useridEt.setEnabled(false);
                userTypeTv.setText("TC :");
            } else if (usertype == 1) {
                linearLayout.setVisibility(View.VISIBLE);
                useridEt.setText(mpoId);
                useridEt.setEnabled(false);
                setMpoList();
                userTypeTv.setText("AH ID :");
            } else if (usertype == 2) {
                linearLayout.setVisibility(View.VISIBLE);
                useridEt.setText(mpoId);
                useridEt.setEnabled(false);
                setMpoList();
                userTypeTv.setText("Division :");
            }
        }
    }

    /**
     * Address typed in the save dialog; savetoMpoAndDraft stores it on the master row.
     */
    private String reciveAddress;
    private EditText reciveAddresTv;
    /**
     * 1 while an order opened from arguments is being edited, which makes getDoctorList put its
     * doctor back. Cancel, clear and save set it back to 0.
     */
    private  int checkdoctor=0;
    ProgressDialog progressDialog;
    /**
     * Shows a form that cannot be dismissed from outside, for a doctor not in the list, prefilled
     * from dsName, psName, smobile and psaddress where they are set. The add button joins the four
     * entries into newCoustomar, which getbundeldata can split back into parts later. If all four
     * entries are empty, the text is emptied instead.
     */
    private void AddCustomerDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        builder.setCancelable(false);
        View view1 = inflater.inflate(R.layout.add_customer_view_popup, null);
        builder.setView(view1);
        EditText cName = view1.findViewById(R.id.add_customer_name_et);
        EditText cMobile = view1.findViewById(R.id.add_customer_mobile_et);
        EditText cAddress = view1.findViewById(R.id.add_customer_address_et);
        TextView addButton = view1.findViewById(R.id.add_customer_btn_et);
        EditText pharmacyName = view1.findViewById(R.id.add_pharmacy_name_et);
        TextView cancel_btn = view1.findViewById(R.id.cancel_btn);


        AlertDialog alertDialog = builder.create();

        if(dsName !=null){
            cName.setText(dsName);
        }
        if(psName !=null){
            pharmacyName.setText(psName);
        }
        if(smobile !=null){
            cMobile.setText(smobile);
        }
        if(psaddress !=null){
            cAddress.setText(psaddress);
        }

        alertDialog.show();
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String dsName = cName.getText().toString().trim();
                String dsMobile = cMobile.getText().toString().trim();
                String dsAddres = cAddress.getText().toString().trim();
                String phName = pharmacyName.getText().toString().trim();
                newCoustomar = dsName +" <> "+ phName + " <> "+ dsAddres + " <> "+dsMobile;//"DoctorName + pharmacyName + pharmacyAddress + DoctorMobile"
                if (dsName.isEmpty() && dsMobile.isEmpty() && dsAddres.isEmpty() && phName.isEmpty()) {
                    newCoustomar = "";
                }
                // A doctor name is required. Without one, a message is shown and the dialog stays
                // open, although newCoustomar already holds the joined text.
                if (dsName.isEmpty()) {
                    Toast.makeText(getActivity(), "doctor info is empty", Toast.LENGTH_SHORT).show();
                } else {
                    addCustomer.setVisibility(View.GONE);
                    alertDialog.dismiss();
                    grouNameListAv.showDropDown();
                }
            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }


}
