/*
 * Keeps the app's offline data in one SQLite database of fourteen tables: login, one-time code,
 * stock groups and items, doctors, commission slabs, an MPO list, messages and notifications, plus
 * a sales-order master table and a detail table whose item lines share the master's orderId. Each
 * method takes the helper's cached writable database and builds SQL text or ContentValues. Readers
 * map cursor columns by position onto model objects, so the column order in the CREATE strings is
 * part of every reader's contract. Orders move through the integer order-status column (queries
 * use 0, 1 and 4) and the approved-status column. Batch methods write inside one transaction and
 * call lookup helpers that reuse the same database object; methods that close the database make
 * the next getWritableDatabase call reopen it.
 */
package com.jalrotix.deeplaidlaboratoriesltd.sqlitedatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;
import android.util.Log;

import com.jalrotix.deeplaidlaboratoriesltd.model.CommissionSlabModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.Details;
import com.jalrotix.deeplaidlaboratoriesltd.model.DoctorModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.DraftDoctorModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.DraftItemInfoModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.FirebaseNotification;
import com.jalrotix.deeplaidlaboratoriesltd.model.LoginModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.MessageModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.MpoModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.NotificationModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.OrderNotification;
import com.jalrotix.deeplaidlaboratoriesltd.model.SalesOrderMastarModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.StockGroup;
import com.jalrotix.deeplaidlaboratoriesltd.model.StockItem;
import com.jalrotix.deeplaidlaboratoriesltd.model.StockItemModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.StockItemWithPriceModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.Summary;
import com.jalrotix.deeplaidlaboratoriesltd.model.TempItemModel;
import com.jalrotix.deeplaidlaboratoriesltd.model.VerifyModel;
import com.jalrotix.deeplaidlaboratoriesltd.ui.activity.Product;
import com.jalrotix.deeplaidlaboratoriesltd.ui.salesOrder.DraftGroupModel;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * As a SQLiteOpenHelper subclass, the framework calls onCreate once for a new file and onUpgrade
 * when the stored version is lower than DATABASE_VERSION. getWritableDatabase returns the same
 * cached object until someone closes it, so every method here shares one connection.
 */
public class SqliteDbHelper extends SQLiteOpenHelper {

    /**
     * Handed to SQLiteOpenHelper. Raising it makes the framework run onUpgrade on devices that
     * hold an older file, so a schema change in a CREATE string also needs a matching step in
     * onUpgrade.
     */
    private static final int DATABASE_VERSION = 4;
    private static final String DATABASE_NAME = "deeplaiddb";
    /**
     * These are the table names as stored in the file, and the SQL name can differ from the
     * constant's name, as with the message and order-notification tables. Changing a value makes
     * every query look for a table that existing installs never created.
     */
    public static final String TABLE_LOGIN = "LOGIN";
    public static final String TABLE_MESSAGE = "MESSATE";
    public static final String TABLE_NOTIFICATION = "NOTIFICATION";
    public static final String TABLE_OTP = "OTP";
    public static final String TABLE_FIREBASE_NOTIFICATION = "ORDER_NOTIFICATION";
    public static final String TABLE_DOCTOR_LIST = "DOCTOR";
    public static final String TABLE_STOCK_GROUP = "STOCKGROUP";
    public static final String TABLE_STOCK_ITEM = "STOCKITEM";
    public static final String TABLE_DRAFT_DOCTOR_LIST = "DRAFTDOCTOR";
    public static final String TABLE_DRAFT_GROUP_LIST = "DRAFTGROUP";
    public static final String TABLE_DRAFT_ITEM_DETAILS_LIST = "DRAFTITEMDETAILS";
    public static final String TABLE_COMMISSION_SLAB_LIST = "COMMISSIONSLAB";
    public static final String TABLE_SALES_ORDER_MASTER = "SALESORDERMASTER";
    public static final String TABLE_MPO_LIST = "MPOLIST";

    /**
     * These column names are shared by several tables. ID and USER_LOGIN_SERIAL hold the same text
     * "id", so both name the same column of the login table.
     */
    public static final String ID = "id";
    public static final String TOKEN = "votptoken";
    public static final String OTP = "votpmobile";
    public static final String TITLE = "smsTitle";
    public static final String ODATE = "date";
    public static final String DESCRIPTION = "smsBody";
    public static final String NOTIFICATIONBODY = "notification";
    public static final String USER_LOGIN_ID = "loginId";
    public static final String USER_PASSWORD = "password";
    public static final String USER_LOGIN_SERIAL = "id";
    public static final String USERTYPE = "usertype";
    public static final String DESIGNATION = "designation";
    public static final String MPOID = "mpoid";
    public static final String MPO = "mpo";
    public static final String ORDERID = "orderId";
    public static final String STATUS = "status";
    public static final String DOCTORNAME = "doctorName";
    public static final String GROUPNAME = "groupName";
    public static final String SLABGROUP = "slabGroup";
    public static final String STRDATE = "strDate";
    public static final String FROMRANGE = "fromRange";
    public static final String PERCENTAGE = "percentage";
    public static final String TORANGE = "toRange";
    public static final String TOTAL_QTY = "totaLqty";
    public static final String TOTAL_AMOUNTS = "totalAmounts";
    public static final String APPROUVED_BY = "approveBy";
    public static final String APPROUVED_STATUS = "approvedStatus";
    public static final String ORDER_STATUS = "orderStatus";
    public static final String APPROUVED_NEW_DATE = "approveNewDate";
    public static final String ITEMNAME = "itemName";
    public static final String ITEMQUENTITY = "itemQuentity";
    public static final String ITEMTEMPTOTALPRICE = "itemtemptotalprice";
    public static final String ITEMPRICE = "itemPrice";
    public static final String USER_NAME = "userName";
    public static final String USER_IMAGE = "image";
    public static final String MOBILENO = "mobileno";
    public static final String SECURITYCODE = "security_code";
    public static final String TERITORYCODE = "teritory_code";
    public static final String TERITORYNAME = "teritory_name";
    public static final String UNIQNO = "uniqueNo";
    public static final String SL = "sl";
    public static final String NEWCUSTOMER = "new_Customer";
    public static final String RECIVE_ADDRESS = "recive_address";
    public static final String DRAFTDATE = "draft_Date";


    /**
     * The column order fixes the indexes getloginfo reads: 0 id, 1 loginId, 2 password (the
     * "salt:hash" text), 3 userName, 4 usertype, 5 mobileno, 6 security_code, 7 teritory_code, 8
     * teritory_name, 9 uniqueNo, 10 status.
     */
    private static final String CREATE_LOGIN_TABLE = "CREATE TABLE " + TABLE_LOGIN + "(" +
            USER_LOGIN_SERIAL + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
            USER_LOGIN_ID + " TEXT, " +
            USER_PASSWORD + " TEXT," +
            USER_NAME + " TEXT," +
            USERTYPE + " TEXT," +
            MOBILENO + " TEXT," +
            SECURITYCODE + " TEXT," +
            TERITORYCODE + " TEXT," +
            TERITORYNAME + " TEXT," +
            UNIQNO + " TEXT," +
            STATUS + " TEXT)";

    /**
     * The item name is the primary key, so a second insert of the same name fails and insert()
     * returns -1. SQLite gives the declared type STRING numeric affinity, so a name made only of
     * digits is stored as a number. Readers use 0 name, 1 group, 2 slab group, 3 quantity, 4
     * price.
     */
    private static final String CREATE_ITEM_TABLE = " CREATE TABLE " + TABLE_STOCK_ITEM + "( " +
            ITEMNAME + " STRING" + " PRIMARY KEY NOT NULL," +
            GROUPNAME + " TEXT, " +
            SLABGROUP + " TEXT, " +
            ITEMQUENTITY + " INTEGER, " +
            ITEMPRICE + " TEXT )";

    /**
     * Readers take index 1 as mpo and index 2 as the doctor name. The autoincrement id at index 0
     * is the only key, so the same name can be stored any number of times, even for the same mpo.
     */
    private static final String CREATE_DOCTOR_TABLE = " CREATE TABLE " + TABLE_DOCTOR_LIST + "( " +
            ID + " INTEGER PRIMARY KEY  AUTOINCREMENT NOT NULL," +
            MPO + " TEXT ," +
            DOCTORNAME + " TEXT )";

    /**
     * The single column is also the key, so each doctor name can be stored once. A repeated name
     * makes insert() return -1 and adds no row.
     */
    private static final String CREATE_DRAFT_DOCTOR_TABLE = " CREATE TABLE " + TABLE_DRAFT_DOCTOR_LIST + "( " +
            DOCTORNAME + " STRING" + " PRIMARY KEY NOT NULL)";

    /**
     * Holds the item lines of an order, linked to the master table only through the orderId value.
     * deleteDeraft and clearRecycleBin remove both sides together. The declared type LONG gets
     * numeric affinity, so a comparison against the quoted text of an id still matches the stored
     * number. Indexes: 0 id, 1 doctor, 2 orderId, 3 group, 4 slab group, 5 quantity, 6 line total,
     * 7 item, 8 price, 9 mpo, 10 sl, 11 date, 12 new customer.
     */
    private static final String CREATE_DRAFT_ITEM_DETAILS_TABLE = " CREATE TABLE " + TABLE_DRAFT_ITEM_DETAILS_LIST + "( " +
            ID + " INTEGER PRIMARY KEY  AUTOINCREMENT NOT NULL," +
            DOCTORNAME + " TEXT," +
            ORDERID + " LONG," +
            GROUPNAME + " TEXT ," +
            SLABGROUP + " TEXT ," +
            ITEMQUENTITY + " TEXT ," +
            ITEMTEMPTOTALPRICE + " TEXT ," +
            ITEMNAME + " TEXT ," +
            ITEMPRICE + " TEXT," +
            MPO + " TEXT," +
            SL + " TEXT," +
            ODATE + " TEXT," +
            NEWCUSTOMER + " TEXT )";

    /**
     * Each row is one order, read by position: 0 id, 1 mpo, 2 orderId, 3 doctor, 4 date, 5 total
     * quantity, 6 total amount, 7 approve date, 8 approveBy, 9 approved status, 10 order status,
     * 11 new customer, 12 receive address, 13 draft date. The two status columns are INTEGER, so
     * the quoted '0', '1' and '4' in WHERE clauses are converted and compared as integers.
     */
    private static final String CREATE_SALES_ORDER_MASTER_TABLE = " CREATE TABLE " + TABLE_SALES_ORDER_MASTER + "( " +
            ID + " INTEGER PRIMARY KEY  AUTOINCREMENT NOT NULL," +
            MPO + " TEXT," +
            ORDERID + " LONG," +
            DOCTORNAME + " TEXT ," +
            ODATE + " TEXT ," +
            TOTAL_QTY + " INTEGER ," +
            TOTAL_AMOUNTS + " TEXT," +
            APPROUVED_NEW_DATE + " TEXT ," +
            APPROUVED_BY + " TEXT," +
            APPROUVED_STATUS + " INTEGER," +
            ORDER_STATUS + " INTEGER ," +
            NEWCUSTOMER + " TEXT," +
            RECIVE_ADDRESS + " TEXT ," +
            DRAFTDATE + " TEXT)";

    /**
     * The group name is the whole key, so the same group cannot be stored twice; a repeat makes
     * insert() return -1.
     */
    private static final String CREATE_GROUP_TABLE = " CREATE TABLE " + TABLE_STOCK_GROUP + "( " +
            GROUPNAME + " STRING" + " PRIMARY KEY NOT NULL)";

    /**
     * Like the stock group table, a group name can appear here once; findbyDraftgroupName checks
     * membership.
     */
    private static final String CREATE_DRAFT_GROUP_TABLE = " CREATE TABLE " + TABLE_DRAFT_GROUP_LIST + "( " +
            GROUPNAME + " STRING" + " PRIMARY KEY NOT NULL)";

    /**
     * addCommissionSlab fills slabGroup and leaves groupName NULL. Readers therefore take index 1
     * as the group and skip index 2, then read 3 from-range, 4 percentage, 5 to-range and 6 date
     * as text.
     */
    private static final String CREATE_COMMISSION_SLAB_TABLE = " CREATE TABLE " + TABLE_COMMISSION_SLAB_LIST + "( " +
            ID + " INTEGER PRIMARY KEY  AUTOINCREMENT NOT NULL," +
            SLABGROUP + " TEXT," +
            GROUPNAME + " TEXT ," +
            FROMRANGE + " TEXT ," +
            PERCENTAGE + " TEXT ," +
            TORANGE + " TEXT ," +
            STRDATE + " TEXT )";

    /**
     * getMpo reads 0 id, 1 mpoid, 2 mpo and 3 teritory_name. addMpo stores the model's StrTC value
     * in the mpoid column.
     */
    private static final String CREATE_MPO_LIST_TABLE = " CREATE TABLE " + TABLE_MPO_LIST + "( " +
            ID + " INTEGER PRIMARY KEY  AUTOINCREMENT NOT NULL," +
            MPOID + " TEXT ," +
            MPO + " TEXT ," +
            TERITORYNAME + " TEXT   )";

    /**
     * The mobile column is the primary key, so there is one row per mobile value. addOtp cannot
     * replace an existing row, because insert() returns -1 on the clash.
     */
    private static final String CREATE_OTP_TABLE = " CREATE TABLE " + TABLE_OTP + "( " +
            OTP + " TEXT PRIMARY KEY, " +
            TOKEN + " TEXT )";

    /**
     * Title is at index 1 and body at index 2. deleteMessage removes rows by the autoincrement id.
     */
    private static final String CREATE_MESSAGE_TABLE = " CREATE TABLE " + TABLE_MESSAGE + "( " +
            ID + " INTEGER PRIMARY KEY  AUTOINCREMENT NOT NULL," +
            TITLE + " TEXT ," +
            DESCRIPTION + " TEXT )";

    /**
     * The body lives in the notification column at index 2. deleteNotification(int) removes rows
     * by id.
     */
    private static final String CREATE_NOTIFICATION_TABLE = " CREATE TABLE " + TABLE_NOTIFICATION + "( " +
            ID + " INTEGER PRIMARY KEY  AUTOINCREMENT NOT NULL," +
            TITLE + " TEXT ," +
            NOTIFICATIONBODY + " TEXT )";

    /**
     * orderId is TEXT here, unlike in the master and detail tables, so findbyOrderId and
     * deleteNotification match it as exact text. Only title (1), body (2) and orderId (3) are read
     * back; the approval columns are written only.
     */
    private static final String CREATE_FIREBASE_NOTIFICATION_TABLE = " CREATE TABLE " + TABLE_FIREBASE_NOTIFICATION + "( " +
            ID + " INTEGER PRIMARY KEY  AUTOINCREMENT NOT NULL," +
            TITLE + " TEXT," +
            DESCRIPTION + " TEXT ," +
            ORDERID + " TEXT ," +
            APPROUVED_BY + " TEXT ," +
            APPROUVED_NEW_DATE + " TEXT ," +
            APPROUVED_STATUS + " TEXT ," +
            TOTAL_AMOUNTS + " TEXT )";

    /**
     * Opening is lazy: the file is created or upgraded on the first getWritableDatabase call, not
     * in this constructor.
     */
    public SqliteDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs once, when the file does not exist yet. No table references another, so the statement
     * order has no effect. The master table already has draft_Date here, so a new install never
     * needs the ALTER in onUpgrade.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_OTP_TABLE);
        db.execSQL(CREATE_LOGIN_TABLE);
        db.execSQL(CREATE_GROUP_TABLE);
        db.execSQL(CREATE_ITEM_TABLE);
        db.execSQL(CREATE_DOCTOR_TABLE);
        db.execSQL(CREATE_DRAFT_ITEM_DETAILS_TABLE);
        db.execSQL(CREATE_DRAFT_DOCTOR_TABLE);
        db.execSQL(CREATE_DRAFT_GROUP_TABLE);
        db.execSQL(CREATE_COMMISSION_SLAB_TABLE);
        db.execSQL(CREATE_SALES_ORDER_MASTER_TABLE);
        db.execSQL(CREATE_MPO_LIST_TABLE);
        db.execSQL(CREATE_MESSAGE_TABLE);
        db.execSQL(CREATE_NOTIFICATION_TABLE);
        db.execSQL(CREATE_FIREBASE_NOTIFICATION_TABLE);
    }


    /**
     * Adds draft_Date as the last column, the same position CREATE_SALES_ORDER_MASTER_TABLE gives
     * it, so cursor index 13 holds the draft date on new and upgraded files alike.
     */
    private static final String DATABASE_ALTER_DRAFT_DATE = "ALTER TABLE "
            + TABLE_SALES_ORDER_MASTER + " ADD COLUMN " + DRAFTDATE + " TEXT";

    /**
     * The framework calls this only when the file's stored version, passed as oldVersion, is lower
     * than DATABASE_VERSION.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Older databases lack the draft date column
        if (oldVersion < 5) {
            db.execSQL(DATABASE_ALTER_DRAFT_DATE);
        }

    }

    /**
     * Writes one mobile-and-token row and closes the database. A repeated mobile breaks the
     * primary key, but insert() reports that by logging and returning -1, so the empty catch does
     * not see it.
     */
    public void addOtp(VerifyModel verifyModel) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(OTP, String.valueOf(verifyModel.getOtpMobile()));
        contentValues.put(TOKEN, verifyModel.getToken());
        try {
            db.insert(TABLE_OTP, null, contentValues);
        } catch (Exception e) {

        } finally {
            db.close();
        }
    }

    /**
     * Appends a row on every call; the only key is the autoincrement id, so the same model saved
     * twice gives two rows. The database is closed afterwards.
     */
    public void addMpo(MpoModel mpoModel) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put(MPOID, mpoModel.getStrTC());
        contentValues.put(MPO, mpoModel.getStrMpoName());
        contentValues.put(TERITORYNAME, mpoModel.getStrTName());

        db.insert(TABLE_MPO_LIST, null, contentValues);
        db.close();
    }

    /**
     * Removes every MPO row and closes the database. AUTOINCREMENT keeps its counter in
     * sqlite_sequence, so new ids continue after the highest one ever used instead of restarting
     * at 1.
     */
    public void deleteAllMpo() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_MPO_LIST, null, null);
        db.close();
    }

    /**
     * Has the same effect as deleteAllMpo but leaves the database open. It returns true whenever
     * execSQL does not throw, since execSQL reports failure only by throwing.
     */
    public boolean deleteAllMpoS() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM " + TABLE_MPO_LIST);
        return true;
    }

    /**
     * Empties thirteen tables, every table but OTP. Each DELETE runs on its own outside a
     * transaction. The method returns true whenever no statement throws.
     */
    public boolean deleteAllTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM " + TABLE_LOGIN);
        db.execSQL("DELETE FROM " + TABLE_STOCK_GROUP);
        db.execSQL("DELETE FROM " + TABLE_STOCK_ITEM);
        db.execSQL("DELETE FROM " + TABLE_DOCTOR_LIST);
        db.execSQL("DELETE FROM " + TABLE_DRAFT_ITEM_DETAILS_LIST);
        db.execSQL("DELETE FROM " + TABLE_DRAFT_DOCTOR_LIST);
        db.execSQL("DELETE FROM " + TABLE_DRAFT_GROUP_LIST);
        db.execSQL("DELETE FROM " + TABLE_COMMISSION_SLAB_LIST);
        db.execSQL("DELETE FROM " + TABLE_SALES_ORDER_MASTER);
        db.execSQL("DELETE FROM " + TABLE_MPO_LIST);
        db.execSQL("DELETE FROM " + TABLE_MESSAGE);
        db.execSQL("DELETE FROM " + TABLE_NOTIFICATION);
        db.execSQL("DELETE FROM " + TABLE_FIREBASE_NOTIFICATION);
        return true;
    }

    /**
     * Stores every field of the notification, including approval data that getOrderNotification
     * never reads back. The finally block closes the database even if put or insert throws, and
     * that exception still reaches the caller.
     */
    public void addOrderNotification(FirebaseNotification firebaseNotification) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(ORDERID, firebaseNotification.getOrderId());
            contentValues.put(TITLE, firebaseNotification.getTitle());
            contentValues.put(DESCRIPTION, firebaseNotification.getNotifydetails());
            contentValues.put(APPROUVED_BY, firebaseNotification.getApprovedBy());
            contentValues.put(APPROUVED_NEW_DATE, firebaseNotification.getApprodedDate());
            contentValues.put(APPROUVED_STATUS, firebaseNotification.getStatus());
            contentValues.put(TOTAL_AMOUNTS, firebaseNotification.getTotalAmount());

            db.insert(TABLE_FIREBASE_NOTIFICATION, null, contentValues);
        } finally {
            db.close();
        }

    }

    /**
     * Returns one model per notification row with only title, body and orderId set; an empty table
     * gives an empty list.
     */
    public List<FirebaseNotification> getOrderNotification() {
        List<FirebaseNotification> list = new ArrayList<>();
        String select = "Select * from " + TABLE_FIREBASE_NOTIFICATION;
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(select, null);
        if (cursor.moveToFirst()) {
            do {
                FirebaseNotification firebaseNotification = new FirebaseNotification();
                firebaseNotification.setTitle(cursor.getString(1));
                firebaseNotification.setNotifydetails(cursor.getString(2));
                firebaseNotification.setOrderId(cursor.getString(3));
                list.add(firebaseNotification);
            } while (cursor.moveToNext());
        }

        return list;
    }

    /**
     * True when at least one notification row holds exactly this orderId text. moveToFirst returns
     * false for an empty result.
     */
    public boolean findbyOrderId(String orderid) {
        String select = "Select * from " + TABLE_FIREBASE_NOTIFICATION + " where " + ORDERID + " = ?";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(select, new String[]{String.valueOf(orderid)});


        return cursor.moveToFirst();
    }

    /**
     * Deletes every notification row with this orderId text. orderId + "" turns a null argument
     * into the text "null".
     */
    public void deleteNotification(String orderId) {
        SQLiteDatabase db = this.getWritableDatabase();

        db.delete(TABLE_FIREBASE_NOTIFICATION, ORDERID + " = ?",
                new String[]{orderId + ""});
    }

    /**
     * Does no duplicate check: the autoincrement key lets the same mpo and name pair be inserted
     * again on every call.
     */
    public void addDoctor(DoctorModel doctorModel) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(MPO, doctorModel.getMpo());
            contentValues.put(DOCTORNAME, doctorModel.getStrCustomerName());
            db.insert(TABLE_DOCTOR_LIST, null, contentValues);
        } finally {
            db.close();
        }
    }

    /**
     * The doctor name is the whole key, so a second call with the same name adds nothing. insert()
     * returns -1 rather than throwing, so the finally only closes the database.
     */
    public void addDrafttDoctor(String doctorName) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(DOCTORNAME, doctorName);
            db.insert(TABLE_DRAFT_DOCTOR_LIST, null, contentValues);
        } finally {
            db.close();
        }
    }

    /**
     * A group name already present makes insert() return -1, so repeated calls leave one row.
     */
    public void addDraftGroup(String groupName) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(GROUPNAME, groupName);
        db.insert(TABLE_DRAFT_GROUP_LIST, null, contentValues);
        db.close();
    }

    /**
     * Computes the line total itself as quantity times price, so 3 units at 20 store 60. orderId,
     * mpo, sl, date and new customer stay NULL, so the lookups that match on orderId or mpo never
     * return these rows.
     */
    public void addDraftItem(TempItemModel tempItemModel) {
        SQLiteDatabase db = this.getWritableDatabase();

        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(DOCTORNAME, tempItemModel.getDoctorName());
            contentValues.put(GROUPNAME, tempItemModel.getGroupName());
            contentValues.put(ITEMQUENTITY, tempItemModel.getItemQuentity());
            contentValues.put(ITEMTEMPTOTALPRICE, tempItemModel.getItemQuentity() * tempItemModel.getItemPrice());
            contentValues.put(ITEMNAME, tempItemModel.getItemName());
            contentValues.put(ITEMPRICE, tempItemModel.getItemPrice());
            db.insert(TABLE_DRAFT_ITEM_DETAILS_LIST, null, contentValues);
        } finally {
            db.close();
        }
    }

    /**
     * Takes the line total from the model's subtotal instead of computing it, and stamps the row
     * with the current date rather than a date from the model.
     */
    public void addDraftItems(DraftItemInfoModel tempItemModel) {
        SQLiteDatabase db = this.getWritableDatabase();

        try {
            ContentValues contentValues = new ContentValues();

            // The pattern gives two-digit day, two-digit month and four-digit year joined by
            // hyphens. SimpleDateFormat uses the device's default time zone, so the stored day
            // follows the local clock.
            String date = new SimpleDateFormat("dd-MM-yyyy").format(new Date());

            contentValues.put(DOCTORNAME, tempItemModel.getDoctorName());
            contentValues.put(ORDERID, tempItemModel.getOrderid());
            contentValues.put(GROUPNAME, tempItemModel.getGroupName());
            contentValues.put(SLABGROUP, tempItemModel.getSlabgroupName());
            contentValues.put(ITEMQUENTITY, tempItemModel.getItemQuentity());
            contentValues.put(ITEMTEMPTOTALPRICE, tempItemModel.getItemSubtotal());
            contentValues.put(ITEMNAME, tempItemModel.getItemName());
            contentValues.put(ITEMPRICE, tempItemModel.getItemPrice());
            contentValues.put(MPO, tempItemModel.getMpo());
            contentValues.put(SL, tempItemModel.getSl());
            contentValues.put(ODATE, date);
            contentValues.put(NEWCUSTOMER, tempItemModel.getNewCustomer());
            db.insert(TABLE_DRAFT_ITEM_DETAILS_LIST, null, contentValues);
        } finally {
            db.close();
        }
    }


    /**
     * Works like addDraftItems but keeps the model's own date and total price and stores no
     * new-customer value. It does not look for an existing line, so calling it twice with the same
     * model stores the line twice.
     */
    public void addOrderDetails(DraftItemInfoModel tempItemModel) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        try {

            contentValues.put(DOCTORNAME, tempItemModel.getDoctorName());
            contentValues.put(ORDERID, tempItemModel.getOrderid());
            contentValues.put(GROUPNAME, tempItemModel.getGroupName());
            contentValues.put(SLABGROUP, tempItemModel.getSlabgroupName());
            contentValues.put(ITEMQUENTITY, tempItemModel.getItemQuentity());
            contentValues.put(ITEMTEMPTOTALPRICE, tempItemModel.getItemTotalPrice());
            contentValues.put(ITEMNAME, tempItemModel.getItemName());
            contentValues.put(ITEMPRICE, tempItemModel.getItemPrice());
            contentValues.put(MPO, tempItemModel.getMpo());
            contentValues.put(SL, tempItemModel.getSl());
            contentValues.put(ODATE, tempItemModel.getoDate());

            db.insert(TABLE_DRAFT_ITEM_DETAILS_LIST, null, contentValues);

        } finally {
            db.close();
        }

    }

    /**
     * Copies a list of Details lines into the detail table. A line is inserted only when its order
     * has a master row and no detail row yet matches the same orderId, mpo, doctor, group and
     * item, so passing the same list twice adds nothing the second time. Each line is tried on its
     * own: an exception is logged and the loop moves on. No transaction is used and the database
     * stays open.
     */
    public void addOrderDetailss(List<Details> details) {
        SQLiteDatabase db = this.getWritableDatabase();
        for (int i = 0; i < details.size(); i++) {
            try {
                ContentValues contentValues = new ContentValues();
                Details modeldetails = details.get(i);
                // Lines whose order has no master row are dropped, so the master rows have to be
                // stored first, for example through addSalesOrderMasters.
                if (findByOrderIds(modeldetails.getOrderid())) {
                    if (!findbyOrderidfromDetails(modeldetails.getOrderid(), modeldetails.getMpo(),modeldetails.getDoctorName(),modeldetails.getGroupName(),modeldetails.getItemName())){
                        contentValues.put(DOCTORNAME, modeldetails.getDoctorName());
                        contentValues.put(ORDERID, modeldetails.getOrderid());
                        contentValues.put(GROUPNAME, modeldetails.getGroupName());
                        contentValues.put(SLABGROUP, modeldetails.getSlabgroupName());
                        contentValues.put(ITEMQUENTITY, modeldetails.getItemQuentity());
                        contentValues.put(ITEMTEMPTOTALPRICE, modeldetails.getItemTotalPrice());
                        contentValues.put(ITEMNAME, modeldetails.getItemName());
                        contentValues.put(ITEMPRICE, modeldetails.getItemPrice());
                        contentValues.put(MPO, modeldetails.getMpo());
                        contentValues.put(ODATE, modeldetails.getDate());

                        db.insert(TABLE_DRAFT_ITEM_DETAILS_LIST, null, contentValues);
                    }
                }


            } catch (Exception e) {
                Log.d("Error", "addOrderDetailss: " + e.getMessage());
            }
        }

    }

    /**
     * Removes every detail line of the order. The id is written into the SQL as quoted text and
     * still matches the stored number through the column's numeric affinity.
     */
    public void deleteOrderDetails(long orderid) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM " + TABLE_DRAFT_ITEM_DETAILS_LIST + " WHERE " + ORDERID + "='" + orderid + "'");

    }


    /**
     * A null new-customer value is replaced with "" on the caller's own model, because the setter
     * is called on the object passed in. orderId is not a key, so a second call with the same
     * order id adds a second master row.
     */
    public void addSalesOrderMaster(SalesOrderMastarModel salesOrderMastarModel) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues contentValues = new ContentValues();

            if (salesOrderMastarModel.getNewCustomer() == null) {
                salesOrderMastarModel.setNewCustomer("");
            }


            contentValues.put(MPO, salesOrderMastarModel.getMpo());
            contentValues.put(DOCTORNAME, salesOrderMastarModel.getDoctor());
            contentValues.put(ORDERID, salesOrderMastarModel.getOrderId());
            contentValues.put(ODATE, salesOrderMastarModel.getDate());
            contentValues.put(TOTAL_QTY, salesOrderMastarModel.getTotlaQty());
            contentValues.put(TOTAL_AMOUNTS, salesOrderMastarModel.getTotalAmount());
            contentValues.put(APPROUVED_STATUS, salesOrderMastarModel.getStatus());
            contentValues.put(ORDER_STATUS, salesOrderMastarModel.getOrderStatus());
            contentValues.put(NEWCUSTOMER, salesOrderMastarModel.getNewCustomer());
            contentValues.put(RECIVE_ADDRESS, salesOrderMastarModel.getReciveAddress());

            db.insert(TABLE_SALES_ORDER_MASTER, null, contentValues);
        } finally {
            db.close();
        }
    }

    /**
     * Merges summaries into the master table inside one transaction. An order id not yet stored is
     * inserted with order status 1 only when apType is 1 and its status is 0, or apType is 2 and
     * its status is 1; any other apType inserts nothing. An id already stored, whose order status
     * is not 4, gets order status 1 and loses its detail lines. Example: apType 2, status 1, new
     * id gives an insert; passing the same list again then resets that row and deletes its
     * details.
     */
    public void addSalesOrderMasters(List<Summary> summaryList, int apType) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        if (db.isOpen()) {
            for (int i = 0; i < summaryList.size(); i++) {
                ContentValues contentValues = new ContentValues();
                Summary summary = summaryList.get(i);

                // A null new-customer value is stored as "" and also written back into the summary
                // object.
                if (summary.getNewCustomer() == null) {
                    summary.setNewCustomer("");
                }

                contentValues.put(MPO, summary.getMpo());
                contentValues.put(DOCTORNAME, summary.getDoctor());
                contentValues.put(ORDERID, summary.getOrderId());
                contentValues.put(ODATE, summary.getDate());
                contentValues.put(TOTAL_QTY, summary.getTotlaQty());
                contentValues.put(TOTAL_AMOUNTS, summary.getTotalAmount());
                contentValues.put(APPROUVED_STATUS, summary.getStatus());
                // Every inserted row gets order status 1, whatever the summary carries.
                contentValues.put(ORDER_STATUS, 1);
                contentValues.put(NEWCUSTOMER, summary.getNewCustomer());
                contentValues.put(RECIVE_ADDRESS, summary.getReciveAddress());
                // findByOrderIds, findByOrderIdAndStatus, updaOrderStatuss and deleteDetailsList
                // all call getWritableDatabase, which returns this same cached object. Their
                // queries therefore see rows inserted earlier in this loop, and their writes join
                // this transaction.
                boolean ispresent = findByOrderIds(summaryList.get(i).getOrderId());
                if (ispresent == false) {
                    int status = summary.getStatus();

                    if (apType == 1) {
                        if (status == 0) {
                            db.insert(TABLE_SALES_ORDER_MASTER, null, contentValues);
                        }
                    } else if (apType == 2) {
                        if (status == 1) {
                            db.insert(TABLE_SALES_ORDER_MASTER, null, contentValues);
                        }
                    }


                }

                // An order already stored under any order status except 4 is set back to order
                // status 1, and its detail lines are deleted here.
                if (ispresent == true && findByOrderIdAndStatus(summary.getOrderId())) {
                    updaOrderStatuss(summary.getOrderId(), 1);
                    deleteDetailsList(summary.getOrderId());


                }

            }
            // The whole list commits at once. close() then drops the cached object, so the next
            // call reopens the file.
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }

    }

    /**
     * Sets the order status of every master row with this order id. The database is left open, so
     * addSalesOrderMasters can call it inside its transaction.
     */
    public void updaOrderStatuss(long orderID, int status) {
        String updateQuery = "update " + TABLE_SALES_ORDER_MASTER + " set " + ORDER_STATUS + " = '" + status + "' where " + ORDERID + " = '" + orderID + "'";

        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(updateQuery);

    }

    /**
     * Deletes by order id alone, written unquoted into the SQL; the order's detail lines are left
     * in place.
     */
    public void deleteSalesOrderMaster(SalesOrderMastarModel salesOrderMastarModel) {
        SQLiteDatabase db = this.getWritableDatabase();

        db.execSQL("DELETE FROM " + TABLE_SALES_ORDER_MASTER + " WHERE " + ORDERID + "= " + salesOrderMastarModel.getOrderId());

    }

    /**
     * Sets only the quantity of the detail rows that match doctor, orderId, group, item and mpo.
     * It returns true whenever execSQL does not throw, even when no row matched.
     */
    public boolean updateDraft(DraftItemInfoModel draftItemInfoModel) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(DOCTORNAME, draftItemInfoModel.getDoctorName());
        contentValues.put(GROUPNAME, draftItemInfoModel.getGroupName());
        contentValues.put(SLABGROUP, draftItemInfoModel.getSlabgroupName());
        contentValues.put(ITEMQUENTITY, draftItemInfoModel.getItemQuentity());
        contentValues.put(ITEMTEMPTOTALPRICE, draftItemInfoModel.getItemSubtotal());
        contentValues.put(ITEMNAME, draftItemInfoModel.getItemName());
        contentValues.put(ITEMPRICE, draftItemInfoModel.getItemPrice());
        contentValues.put(MPO, draftItemInfoModel.getMpo());
        SQLiteDatabase db = this.getWritableDatabase();
        // The quantity is written unquoted and the orderId quoted into the SQL. The four text keys
        // are bound, and String.valueOf turns a null into the text "null".
        String sql = "update " + TABLE_DRAFT_ITEM_DETAILS_LIST + " set " + ITEMQUENTITY + " = " + draftItemInfoModel.getItemQuentity() + " where " + DOCTORNAME + " = ?" + " and " + ORDERID + " = '" + draftItemInfoModel.getOrderid() + "'" + " and " + GROUPNAME + " = ?" + " and " + ITEMNAME + " = ? and " + MPO + " = ?";
        db.execSQL(sql, new Object[]{String.valueOf(draftItemInfoModel.getDoctorName()), String.valueOf(draftItemInfoModel.getGroupName()), String.valueOf(draftItemInfoModel.getItemName()), String.valueOf(draftItemInfoModel.getMpo())});
        return true;
    }

    /**
     * Rewrites total quantity, total amount, receive address and new-customer text of the master
     * row that matches mpo, orderId and doctor. Single quotes in the two text values are doubled,
     * so a'b becomes a''b inside the literal. Any exception, including one from a null address or
     * new-customer value, is logged and swallowed, and the method returns true in every case.
     */
    public boolean updateMpo(SalesOrderMastarModel salesOrderMastarModel) {

        try {
            String sql = "update " + TABLE_SALES_ORDER_MASTER + " set " + TOTAL_QTY + " =  ' " + salesOrderMastarModel.getTotlaQty() + " ' , " + TOTAL_AMOUNTS + " =  ' " + salesOrderMastarModel.getTotalAmount() + " ' , " + RECIVE_ADDRESS + " =  ' " + salesOrderMastarModel.getReciveAddress().replace("'","''") + " ' , " + NEWCUSTOMER + " = '" + salesOrderMastarModel.getNewCustomer().replace("'","''") + "'" + " where " + MPO + " = ?" + " and " + ORDERID + " = '" + salesOrderMastarModel.getOrderId() + "'" + " and " + DOCTORNAME + " = ?";


            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL(sql, new Object[]{String.valueOf(salesOrderMastarModel.getMpo()), String.valueOf(salesOrderMastarModel.getDoctor())});
        }catch (Exception e){
            Log.d("updatefaild",e.getMessage());
        }
        return true;
    }

    /**
     * Stores the login row with status "A". The password column gets a salted hash instead of the
     * plain password. The database is not closed here.
     */
    public void addLogInfo(LoginModel loginModel) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put(USER_LOGIN_ID, loginModel.getStrUserID());
        contentValues.put(USER_NAME, loginModel.getStrLedgerName());
        // Sixteen random bytes are drawn on each call, so two calls with the same password store
        // different strings. The salt encodes to 24 Base64 characters.
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        contentValues.put(USER_PASSWORD, hashPassword(loginModel.getStrUserPassword(), salt));
        contentValues.put(USERTYPE, loginModel.getIntMpoType());
        contentValues.put(MOBILENO, loginModel.getStrMobileNo());
        contentValues.put(SECURITYCODE, loginModel.getStrSecurityCode());
        contentValues.put(TERITORYCODE, loginModel.getStrTeritorryCode());
        contentValues.put(TERITORYNAME, loginModel.getStrTeritorryName());
        contentValues.put(UNIQNO, loginModel.getLngUniqueNo());
        contentValues.put(STATUS, "A");

        db.insert(TABLE_LOGIN, null, contentValues);
    }


    /** The password's salted PBKDF2 hash as "salt:hash" in Base64: the LOGIN table keeps no password itself. */
    private static String hashPassword(String password, byte[] salt) {
        try {
            // PBKDF2 with HMAC-SHA1, 10000 iterations and a 256-bit key gives 32 bytes, which is
            // 44 Base64 characters. With the 24-character salt and the colon, each stored value is
            // 69 characters. passwordMatches recomputes with these same constants, so changing any
            // of them makes every existing hash fail to match.
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                    .generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 256)).getEncoded();
            return Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // The checked exception is rethrown unchecked, so neither addLogInfo nor
            // passwordMatches has to declare it.
            throw new IllegalStateException(e);
        }
    }

    /** Whether password is the one whose hash getloginfo() returned as the user's password. */
    public static boolean passwordMatches(String password, String stored) {
        // String.valueOf turns a null stored value into "null", which has no colon, so the length
        // check returns false instead of throwing. Otherwise the salt half is decoded, the
        // password is rehashed with it, and the whole "salt:hash" string is compared with stored.
        String[] saltAndHash = String.valueOf(stored).split(":");
        return saltAndHash.length == 2 && hashPassword(password, Base64.decode(saltAndHash[0], Base64.NO_WRAP)).equals(stored);
    }

    /**
     * Reads index 0 as the mobile and index 1 as the token; String.valueOf turns a NULL in either
     * column into the text "null".
     */
    public List<VerifyModel> getOtp() {
        List<VerifyModel> list = new ArrayList<>();
        String select = "Select * from " + TABLE_OTP;
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(select, null);
        if (cursor.moveToFirst()) {
            do {
                VerifyModel verifyModel = new VerifyModel();
                verifyModel.setOtpMobile(String.valueOf(cursor.getString(0)));
                verifyModel.setToken(String.valueOf(cursor.getString(1)));
                list.add(verifyModel);
            } while (cursor.moveToNext());
        }

        return list;
    }

    /**
     * Returns every login row; the password field carries the stored "salt:hash" text, which only
     * passwordMatches can check. User type and unique number are read with getInt.
     */
    public List<LoginModel> getloginfo() {
        List<LoginModel> list = new ArrayList<>();
        String select = "Select * from " + TABLE_LOGIN;
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(select, null);
        if (cursor.moveToFirst()) {
            do {
                LoginModel loginModel = new LoginModel();
                loginModel.setId(cursor.getString(0));
                loginModel.setStrUserID(cursor.getString(1));
                loginModel.setStrUserPassword(cursor.getString(2));
                loginModel.setStrLedgerName(cursor.getString(3));
                loginModel.setIntMpoType(cursor.getInt(4));
                loginModel.setStrMobileNo(cursor.getString(5));
                loginModel.setStrSecurityCode(cursor.getString(6));
                loginModel.setStrTeritorryCode(cursor.getString(7));
                loginModel.setStrTeritorryName(cursor.getString(8));
                loginModel.setLngUniqueNo(cursor.getInt(9));
                loginModel.setStatus(cursor.getString(10));
                list.add(loginModel);
            } while (cursor.moveToNext());
        }
        return list;
    }

    /**
     * Has no WHERE clause, so it sets the status of every login row. It returns true whenever
     * execSQL does not throw.
     */
    public boolean signInfo(String status) {
        String sql = "update " + TABLE_LOGIN + " set " + STATUS + " = ?";


        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(sql, new Object[]{String.valueOf(status)});
        return true;
    }

    /**
     * True as soon as the login table holds any row, whatever its status.
     */
    public Boolean findloginfo() {
        String select = "Select * from " + TABLE_LOGIN;
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(select, null);
        return cursor.moveToFirst();

    }

    /**
     * Lists every master row with only id and mpo filled, so an mpo appears once per order.
     */
    public List<SalesOrderMastarModel> getAllSalesMaster() {
        List<SalesOrderMastarModel> list = new ArrayList<>();
        String select = "Select * from " + TABLE_SALES_ORDER_MASTER;
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(select, null);
        if (cursor.moveToFirst()) {
            do {
                SalesOrderMastarModel salesOrderMastarModel = new SalesOrderMastarModel();
                salesOrderMastarModel.setId(cursor.getInt(0));
                salesOrderMastarModel.setMpo(cursor.getString(1));
                list.add(salesOrderMastarModel);
            } while (cursor.moveToNext());
        }
        return list;
    }

    /**
     * Returns the distinct mpo values among orders whose order status is 0. Any exception ends the
     * read and returns the list built so far, possibly empty.
     */
    public List<SalesOrderMastarModel> getSalesMaster() {
        List<SalesOrderMastarModel> list = new ArrayList<>();
        try {
            String select = "Select DISTINCT " + MPO + " from " + TABLE_SALES_ORDER_MASTER + " where " + ORDER_STATUS + " = '" + 0 + "'";
            SQLiteDatabase database = this.getWritableDatabase();
            Cursor cursor = database.rawQuery(select, null);
            if (cursor.moveToFirst()) {
                do {
                    SalesOrderMastarModel sbillEntryModel = new SalesOrderMastarModel();
                    sbillEntryModel.setMpo(cursor.getString(0));
                    list.add(sbillEntryModel);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {

        }

        return list;
    }

    /**
     * Returns the distinct mpo values among orders with order status 1 and the given approved
     * status, ordered by orderId descending. The quoted status is compared as an integer through
     * the column's affinity.
     */
    public List<SalesOrderMastarModel> getNotApprovedSalesMaster(int status) {
        List<SalesOrderMastarModel> list = new ArrayList<>();

        String select = "Select DISTINCT " + MPO + " from " + TABLE_SALES_ORDER_MASTER + " where " + APPROUVED_STATUS + " = '" + status + "'" + " and " + ORDER_STATUS + " = '" + 1 + "'" + "ORDER BY " + ORDERID + " DESC";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(select, null);
        if (cursor.moveToFirst()) {
            do {
                SalesOrderMastarModel sbillEntryModel = new SalesOrderMastarModel();
                sbillEntryModel.setMpo(cursor.getString(0));
                list.add(sbillEntryModel);
            } while (cursor.moveToNext());
        }

        return list;
    }

    /**
     * Returns the distinct mpo values among orders whose order status is 1.
     */
    public List<SalesOrderMastarModel> getOrderedSalesMaster() {
        List<SalesOrderMastarModel> list = new ArrayList<>();
        String select = "Select DISTINCT " + MPO + " from " + TABLE_SALES_ORDER_MASTER + " where " + ORDER_STATUS + " = '" + 1 + "'";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(select, null);
        if (cursor.moveToFirst()) {
            do {
                SalesOrderMastarModel sbillEntryModel = new SalesOrderMastarModel();
                sbillEntryModel.setMpo(cursor.getString(0));
                list.add(sbillEntryModel);
            } while (cursor.moveToNext());
        }

        return list;
    }

    /**
     * Returns the distinct mpo values among orders whose order status is 4; an exception gives an
     * empty or partial list.
     */
    public List<SalesOrderMastarModel> getallDeleteOrder() {
        List<SalesOrderMastarModel> list = new ArrayList<>();
        try {
            String select = "Select DISTINCT " + MPO + " from " + TABLE_SALES_ORDER_MASTER + " where " + ORDER_STATUS + " = '" + 4 + "'";
            SQLiteDatabase database = this.getWritableDatabase();
            Cursor cursor = database.rawQuery(select, null);
            if (cursor.moveToFirst()) {
                do {
                    SalesOrderMastarModel sbillEntryModel = new SalesOrderMastarModel();
                    sbillEntryModel.setMpo(cursor.getString(0));
                    list.add(sbillEntryModel);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {

        }

        return list;
    }

    /**
     * Returns the distinct mpo values among order-status-1 orders whose date lies between fDate
     * and toDate, both ends included. The date column is TEXT, so BETWEEN compares characters from
     * the left, and the result follows the string order of the stored date format.
     */
    public List<SalesOrderMastarModel> getOrderedSalesMasterWithDate(String fDate, String toDate) {
        List<SalesOrderMastarModel> list = new ArrayList<>();

        String select = "Select DISTINCT " + MPO + " from " + TABLE_SALES_ORDER_MASTER + " where " + ORDER_STATUS + " = '" + 1 + "' and " + ODATE + " BETWEEN ?"
                + "  and  ?";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(select, new String[]{String.valueOf(fDate), String.valueOf(toDate)});
        if (cursor.moveToFirst()) {
            do {
                SalesOrderMastarModel sbillEntryModel = new SalesOrderMastarModel();
                sbillEntryModel.setMpo(cursor.getString(0));
                list.add(sbillEntryModel);
            } while (cursor.moveToNext());
        }

        return list;
    }


    /**
     * Gives one order order status 1 and approved status 1, and stores its approve date and
     * approver. An empty approve date is stored as a single space and an empty approver as
     * "Office"; both replacements are also set on the caller's model.
     */
    public void updaSalesStatus(SalesOrderMastarModel salesOrderMastarModel) {

        if (salesOrderMastarModel.getApproveDate().isEmpty()) {
            salesOrderMastarModel.setApproveDate(" ");
        }
        if (salesOrderMastarModel.getApproveBy().isEmpty()) {
            salesOrderMastarModel.setApproveBy("Office");
        }

        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();
        if (db.isOpen()) {
            try {
                // The order id goes into the SQL as quoted text, while the approve date and
                // approver are bound as arguments.
                String sql = "update " + TABLE_SALES_ORDER_MASTER + " set " + APPROUVED_NEW_DATE + " = ? , " + ORDER_STATUS + " = 1 , " + APPROUVED_STATUS + " = 1 , " + APPROUVED_BY + " = ? where " + ORDERID + " = '" + salesOrderMastarModel.getOrderId() + "'";
                db.execSQL(sql, new Object[]{String.valueOf(salesOrderMastarModel.getApproveDate()), String.valueOf(salesOrderMastarModel.getApproveBy())});
            } catch (Exception e) {

            } finally {
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            }
        }
    }

    /**
     * Sets the approved status of the row that matches the order id, with the model's
     * getTeritorrycode() value bound against the mpo column. The finally block commits and closes
     * even when execSQL throws, and that exception then reaches the caller.
     */
    public void updatefinalOrderStatus(OrderNotification orderNotification) {


        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();
        if (db.isOpen()) {
            try {

                String sql = "update " + TABLE_SALES_ORDER_MASTER + " set " + APPROUVED_STATUS + " = ? where " + ORDERID + " = ?" + " and " + MPO + " = ?";
                db.execSQL(sql, new Object[]{String.valueOf(orderNotification.getStatus()), String.valueOf(orderNotification.getOrderid()), String.valueOf(orderNotification.getTeritorrycode())});
            } finally {
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
            }
        }
    }

    /**
     * Applies a list of status updates in one transaction and returns the ids it handled, each
     * followed by ", ": ids 10 and 12 give "10, 12, ", and none gives "". An id counts as handled
     * when any master row has it, even if the mpo in the update then matches no row. Entries with
     * an empty id are skipped, and a non-numeric id makes Long.parseLong throw
     * NumberFormatException.
     */
    public String updatefinalOrderStatusss(List<OrderNotification> orderNotifications) {
        String updatedItems = "";

        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        if (db.isOpen()) {
            for (int i = 0; i < orderNotifications.size(); i++) {
                OrderNotification model = orderNotifications.get(i);
                if (!model.getOrderid().isEmpty()) {
                    if (findByOrderIds(Long.parseLong(model.getOrderid()))) {
                        updatedItems += model.getOrderid() + ", ";
                        String sql = "update " + TABLE_SALES_ORDER_MASTER + " set " + APPROUVED_STATUS + " = ? where " + ORDERID + " = ?" + " and " + MPO + " = ?";
                        db.execSQL(sql, new Object[]{String.valueOf(model.getStatus()), String.valueOf(model.getOrderid()), String.valueOf(model.getTeritorrycode())});
                    }
                }
            }
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
        return updatedItems;
    }


    /**
     * Works like updatefinalOrderStatusss, but only for orders whose order status is not 4, and
     * each update also sets order status 1.
     */
    public String updatefinalOrderStatuswithOrderStatus(List<OrderNotification> orderNotifications) {
        String updatedItems = "";

        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        if (db.isOpen()) {
            for (int i = 0; i < orderNotifications.size(); i++) {
                OrderNotification model = orderNotifications.get(i);
                if (!model.getOrderid().isEmpty()) {
                    if (findByOrderIdAndStatus(Long.parseLong(model.getOrderid()))) {
                        updatedItems += model.getOrderid() + ", ";
                        String sql = "update " + TABLE_SALES_ORDER_MASTER + " set " + APPROUVED_STATUS + " = ? , "+ORDER_STATUS+" = '"+1+"' where " + ORDERID + " = ?" + " and " + MPO + " = ?";
                        db.execSQL(sql, new Object[]{String.valueOf(model.getStatus()), String.valueOf(model.getOrderid()), String.valueOf(model.getTeritorrycode())});
                    }
                }
            }
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }
        return updatedItems;
    }

    /**
     * True when a master row with this order id has any order status other than 4. The cursor is
     * closed in finally and the database stays open, so the method can run inside a caller's
     * transaction.
     */
    public boolean findByOrderIdAndStatus(long orderid){
        SQLiteDatabase db = this.getWritableDatabase();
        boolean subVal = false;
        Cursor cursor = null;
        try {

            String select = "Select * from " + TABLE_SALES_ORDER_MASTER + " where " + ORDERID + " = '" + orderid + "'"+ " and " + ORDER_STATUS + " != '" + 4 + "'";

            cursor = db.rawQuery(select, null);
            subVal = cursor.moveToFirst();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return subVal;
    }
    /**
     * Sets the order status of every master row with this order id; the method does not report
     * whether any row matched.
     */
    public void updaOrderStatus(long orderID, int status) {
        String updateQuery = "update " + TABLE_SALES_ORDER_MASTER + " set " + ORDER_STATUS + " = '" + status + "' where " + ORDERID + " = '" + orderID + "'";

        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(updateQuery);

    }

    /**
     * For each model, in its own transaction, writes the model's date into draft_Date, the given
     * date into the order date, and order status 1. Example: a model dated D1 passed with date D2
     * ends with draft_Date D1 and date D2. The database is closed after each model and reopened
     * for the next.
     */
    public void updaOrderStatusAndDate(List<SalesOrderMastarModel> models, String date) {
        for (int i = 0; i < models.size(); i++) {

            SQLiteDatabase db = this.getWritableDatabase();

            db.beginTransaction();
            if (db.isOpen()) {
                try {
                    String sql = "update " + TABLE_SALES_ORDER_MASTER + " set "
                            + ORDER_STATUS + " = '" + 1 + "', "
                            + DRAFTDATE + " = ?, "
                            + ODATE + " = ? "
                            + "where " + ORDERID + " = '" + models.get(i).getOrderId() + "'";
                    db.execSQL(sql, new Object[]{String.valueOf(models.get(i).getDate()), String.valueOf(date)});
                } catch (Exception e) {

                } finally {
                    db.setTransactionSuccessful();
                    db.endTransaction();
                    db.close();
                }
            }
        }
    }

    /**
     * A repeated group name breaks the key; insert() returns -1 and no row is added.
     */
    public void addStockGroup(StockGroup stockGroup) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(GROUPNAME, stockGroup.getGroupName());
        db.insert(TABLE_STOCK_GROUP, null, contentValues);
        db.close();
    }

    /**
     * Returns every stock group in the order SQLite gives them, with only the name set.
     */
    public List<StockGroup> getStocGroup() {
        List<StockGroup> list = new ArrayList<>();
        String select = "Select * from " + TABLE_STOCK_GROUP;
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(select, null);
        if (cursor.moveToFirst()) {
            do {
                StockGroup stockGroup = new StockGroup();
                stockGroup.setGroupName(cursor.getString(0));
                list.add(stockGroup);
            } while (cursor.moveToNext());
        }

        return list;
    }

    /**
     * Returns every draft group name from index 0, the table's only column.
     */
    public List<DraftGroupModel> getDraftGroupName() {
        List<DraftGroupModel> list = new ArrayList<>();
        String select = "Select * from " + TABLE_DRAFT_GROUP_LIST;
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(select, null);
        if (cursor.moveToFirst()) {
            do {
                DraftGroupModel stockGroup = new DraftGroupModel();
                stockGroup.setGroupName(cursor.getString(0));
                list.add(stockGroup);
            } while (cursor.moveToNext());
        }

        return list;
    }

    /**
     * Stores the model's unit value in the quantity column and its closing balance in the price
     * column. A repeated item name fails the key, and insert() returns -1 without throwing.
     */
    public void addStockItem(StockItemModel stockItemModel) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        try {
            contentValues.put(ITEMNAME, stockItemModel.getStrItemName());
            contentValues.put(GROUPNAME, stockItemModel.getStockGroupName());
            contentValues.put(SLABGROUP, stockItemModel.getCommissionGroup());
            contentValues.put(ITEMQUENTITY, stockItemModel.getStrUnit());
            contentValues.put(ITEMPRICE, stockItemModel.getDblClsBalance());
            db.insert(TABLE_STOCK_ITEM, null, contentValues);
        } catch (Exception e) {
            Log.d("addStockItem", "addStockItem: " + e.getMessage());
        } finally {
            db.close();
        }
    }

    /**
     * Inserts, in one transaction, every item whose name is not stored yet, with quantity 0 and
     * the rate as price; items already present keep their old group and price. findbyItem reads
     * through the same cached database, so a name that appears twice in the list is inserted only
     * once.
     */
    public void saveStockItem(List<StockItemWithPriceModel> stockItemList) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        if (db.isOpen()) {
            for (int i = 0; i < stockItemList.size(); i++) {
                boolean isPresent = findbyItem(String.valueOf(stockItemList.get(i).getItemName()));
                if (isPresent == false) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(ITEMNAME, stockItemList.get(i).getItemName());
                    contentValues.put(GROUPNAME, stockItemList.get(i).getGroupName());
                    contentValues.put(SLABGROUP, stockItemList.get(i).getCommgroupgame());
                    // The text "0" goes into an INTEGER column and is stored as the number 0.
                    contentValues.put(ITEMQUENTITY, "0");
                    contentValues.put(ITEMPRICE, stockItemList.get(i).getDblRate());
                    db.insert(TABLE_STOCK_ITEM, null, contentValues);
                }
            }
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        }

    }

    /**
     * Empties the stock item table and leaves the database open.
     */
    public void deleteStockItem() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM " + TABLE_STOCK_ITEM);
    }

    /**
     * The model's group name goes into slabGroup, the column findSingleSlabCommissionList filters
     * on; groupName stays NULL.
     */
    public void addCommissionSlab(CommissionSlabModel commissionSlabModel) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(SLABGROUP, commissionSlabModel.getGroupName());
        contentValues.put(FROMRANGE, commissionSlabModel.getDblFromRange());
        contentValues.put(PERCENTAGE, commissionSlabModel.getDblPercentage());
        contentValues.put(TORANGE, commissionSlabModel.getDblToRange());
        contentValues.put(STRDATE, commissionSlabModel.getStrDate());
        db.insert(TABLE_COMMISSION_SLAB_LIST, null, contentValues);
        db.close();
    }

    /**
     * Returns every stock item with only its name set.
     */
    public List<StockItem> getStockItem() {
        List<StockItem> list = new ArrayList<>();
        String select = "Select * from " + TABLE_STOCK_ITEM;
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(select, null);
        if (cursor.moveToFirst()) {
            do {
                StockItem stockItem = new StockItem();
                stockItem.setStrItemName(cursor.getString(0));
                list.add(stockItem);
            } while (cursor.moveToNext());
        }

        return list;
    }

    /**
     * Returns the items of one group as Product objects that carry only name and group.
     */
    public ArrayList<Product> getStockItems(String groupName) {
        ArrayList<Product> list = new ArrayList<>();
        String select = "Select * from " + TABLE_STOCK_ITEM + " where " + GROUPNAME + " = ?";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(select, new String[]{String.valueOf(groupName)});
        if (cursor.moveToFirst()) {
            do {
                Product stockItem = new Product();
                stockItem.setStrItemName(cursor.getString(0));
                stockItem.setStockGroupName(cursor.getString(1));
                list.add(stockItem);
            } while (cursor.moveToNext());
        }

        return list;
    }

    /**
     * Returns the items of one group with all five columns. The price comes from a TEXT column and
     * is converted by getDouble.
     */
    public ArrayList<StockItem> getStockItemss(String groupName) {
        ArrayList<StockItem> list = new ArrayList<>();
        String select = "Select * from " + TABLE_STOCK_ITEM + " where " + GROUPNAME + " = ?";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(select, new String[]{String.valueOf(groupName)});
        if (cursor.moveToFirst()) {
            do {
                StockItem stockItem = new StockItem();
                stockItem.setStrItemName(cursor.getString(0));
                stockItem.setStockGroupName(cursor.getString(1));
                stockItem.setCommgroupgame(cursor.getString(2));
                stockItem.setStrUnit(cursor.getInt(3));
                stockItem.setDblClsBalance(cursor.getDouble(4));
                list.add(stockItem);
            } while (cursor.moveToNext());
        }

        return list;
    }


    /**
     * Walks every item of the group but keeps only the last one. The result is the trimmed
     * toString() of a StockItem holding that row's name, or "" when the group has no items.
     */
    public String findbygroupName(String groupName) {
        String string = "";
        String select = "Select * from " + TABLE_STOCK_ITEM + " where " + GROUPNAME + " = ?";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(select, new String[]{String.valueOf(groupName)});

        if (cursor.moveToFirst()) {
            do {
                StockItem stockItem = new StockItem();
                stockItem.setStrItemName(cursor.getString(0));
                string = stockItem.toString().trim();
            } while (cursor.moveToNext());
        }
        return string;
    }

    /**
     * True when the name is in the draft doctor table.
     */
    public boolean findbydoctor(String doctor) {
        String select = "Select * from " + TABLE_DRAFT_DOCTOR_LIST + " where " + DOCTORNAME + " = ?";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(select, new String[]{String.valueOf(doctor)});
        return cursor.moveToFirst();

    }

    /**
     * Checks the doctor table instead, across every mpo.
     */
    public boolean findbyValiddoctor(String doctor) {
        String select = "Select * from " + TABLE_DOCTOR_LIST + " where " + DOCTORNAME + " = ?";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(select, new String[]{String.valueOf(doctor)});
        return cursor.moveToFirst();

    }

    /**
     * Returns the master rows of one mpo with order status 0, mapped up to index 9. New customer,
     * receive address and draft date are not read.
     */
    public List<SalesOrderMastarModel> finddoctorfromDraft(String mpo) {
        List<SalesOrderMastarModel> list = new ArrayList<>();
        String select = "Select * from " + TABLE_SALES_ORDER_MASTER + " where " + MPO + " = ?" + " and " + ORDER_STATUS + " = '" + 0 + "'";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(select, new String[]{String.valueOf(mpo)});
        if (cursor.moveToFirst()) {
            do {
                SalesOrderMastarModel salesOrderMastarModel = new SalesOrderMastarModel();
                salesOrderMastarModel.setId(cursor.getInt(0));
                salesOrderMastarModel.setMpo(cursor.getString(1));
                salesOrderMastarModel.setOrderId(cursor.getLong(2));
                salesOrderMastarModel.setDoctor(cursor.getString(3));
                salesOrderMastarModel.setDate(cursor.getString(4));
                salesOrderMastarModel.setTotlaQty(cursor.getInt(5));
                salesOrderMastarModel.setTotalAmount(cursor.getDouble(6));
                salesOrderMastarModel.setApproveDate(cursor.getString(7));
                salesOrderMastarModel.setApproveBy(cursor.getString(8));
                salesOrderMastarModel.setStatus(cursor.getInt(9));
                list.add(salesOrderMastarModel);
            } while (cursor.moveToNext());
        }

        return list;
    }
    /**
     * Uses the same mapping as finddoctorfromDraft, but for rows of one mpo with order status 4.
     */
    public List<SalesOrderMastarModel> findDeleteorder(String mpo) {
        List<SalesOrderMastarModel> list = new ArrayList<>();
        String select = "Select * from " + TABLE_SALES_ORDER_MASTER + " where " + MPO + " = ?" + " and " + ORDER_STATUS + " = '" + 4 + "'";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(select, new String[]{String.valueOf(mpo)});
        if (cursor.moveToFirst()) {
            do {
                SalesOrderMastarModel salesOrderMastarModel = new SalesOrderMastarModel();
                salesOrderMastarModel.setId(cursor.getInt(0));
                salesOrderMastarModel.setMpo(cursor.getString(1));
                salesOrderMastarModel.setOrderId(cursor.getLong(2));
                salesOrderMastarModel.setDoctor(cursor.getString(3));
                salesOrderMastarModel.setDate(cursor.getString(4));
                salesOrderMastarModel.setTotlaQty(cursor.getInt(5));
                salesOrderMastarModel.setTotalAmount(cursor.getDouble(6));
                salesOrderMastarModel.setApproveDate(cursor.getString(7));
                salesOrderMastarModel.setApproveBy(cursor.getString(8));
                salesOrderMastarModel.setStatus(cursor.getInt(9));
                list.add(salesOrderMastarModel);
            } while (cursor.moveToNext());
        }

        return list;
    }

    /**
     * Returns the order-status-4 rows across every mpo, in table order.
     */
    public List<SalesOrderMastarModel> findDeleteAllOrder() {
        List<SalesOrderMastarModel> list = new ArrayList<>();
        String select = "Select * from " + TABLE_SALES_ORDER_MASTER + " where " + ORDER_STATUS + " = '" + 4 + "'";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(select, null);
        if (cursor.moveToFirst()) {
            do {
                SalesOrderMastarModel salesOrderMastarModel = new SalesOrderMastarModel();
                salesOrderMastarModel.setId(cursor.getInt(0));
                salesOrderMastarModel.setMpo(cursor.getString(1));
                salesOrderMastarModel.setOrderId(cursor.getLong(2));
                salesOrderMastarModel.setDoctor(cursor.getString(3));
                salesOrderMastarModel.setDate(cursor.getString(4));
                salesOrderMastarModel.setTotlaQty(cursor.getInt(5));
                salesOrderMastarModel.setTotalAmount(cursor.getDouble(6));
                salesOrderMastarModel.setApproveDate(cursor.getString(7));
                salesOrderMastarModel.setApproveBy(cursor.getString(8));
                salesOrderMastarModel.setStatus(cursor.getInt(9));
                list.add(salesOrderMastarModel);
            } while (cursor.moveToNext());
        }

        return list;
    }

    /**
     * Returns the rows of one mpo with order status 1, in no stated order.
     */
    public List<SalesOrderMastarModel> findOrderfromDraft(String mpo) {
        List<SalesOrderMastarModel> list = new ArrayList<>();
        String select = "Select * from " + TABLE_SALES_ORDER_MASTER + " where " + MPO + " = ?" + " and " + ORDER_STATUS + " = '" + 1 + "'";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(select, new String[]{String.valueOf(mpo)});
        if (cursor.moveToFirst()) {
            do {
                SalesOrderMastarModel salesOrderMastarModel = new SalesOrderMastarModel();
                salesOrderMastarModel.setId(cursor.getInt(0));
                salesOrderMastarModel.setMpo(cursor.getString(1));
                salesOrderMastarModel.setOrderId(cursor.getLong(2));
                salesOrderMastarModel.setDoctor(cursor.getString(3));
                salesOrderMastarModel.setDate(cursor.getString(4));
                salesOrderMastarModel.setTotlaQty(cursor.getInt(5));
                salesOrderMastarModel.setTotalAmount(cursor.getDouble(6));
                salesOrderMastarModel.setApproveDate(cursor.getString(7));
                salesOrderMastarModel.setApproveBy(cursor.getString(8));
                salesOrderMastarModel.setStatus(cursor.getInt(9));
                list.add(salesOrderMastarModel);
            } while (cursor.moveToNext());
        }

        return list;
    }

    /**
     * Returns the rows of one mpo with order status 1 and the given approved status, newest
     * orderId first.
     */
    public List<SalesOrderMastarModel> findOrderforNotApproved(String mpo, int status) {
        List<SalesOrderMastarModel> list = new ArrayList<>();
        String select = "Select * from " + TABLE_SALES_ORDER_MASTER + " where " + MPO + " = ?" + " and " + ORDER_STATUS + " = '" + 1 + "'" + " and " + APPROUVED_STATUS + " = '" + status + "'" + " ORDER BY " + ORDERID + " DESC";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(select, new String[]{String.valueOf(mpo)});
        if (cursor.moveToFirst()) {
            do {
                SalesOrderMastarModel salesOrderMastarModel = new SalesOrderMastarModel();
                salesOrderMastarModel.setId(cursor.getInt(0));
                salesOrderMastarModel.setMpo(cursor.getString(1));
                salesOrderMastarModel.setOrderId(cursor.getLong(2));
                salesOrderMastarModel.setDoctor(cursor.getString(3));
                salesOrderMastarModel.setDate(cursor.getString(4));
                salesOrderMastarModel.setTotlaQty(cursor.getInt(5));
                salesOrderMastarModel.setTotalAmount(cursor.getDouble(6));
                salesOrderMastarModel.setApproveDate(cursor.getString(7));
                salesOrderMastarModel.setApproveBy(cursor.getString(8));
                salesOrderMastarModel.setStatus(cursor.getInt(9));
                list.add(salesOrderMastarModel);
            } while (cursor.moveToNext());
        }

        return list;
    }

    /**
     * Returns the rows of one mpo with order status 1, sorted by the date text descending and then
     * by orderId descending among rows with the same date text.
     */
    public List<SalesOrderMastarModel> findByOrderStatus(String mpo) {
        List<SalesOrderMastarModel> list = new ArrayList<>();
        String select = "Select * from " + TABLE_SALES_ORDER_MASTER + " where " + MPO + " = ?" + " and " + ORDER_STATUS + " = '" + 1 + "'"  + " ORDER BY " + ODATE + " " + " DESC , " + ORDERID + " DESC";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(select, new String[]{String.valueOf(mpo)});
        if (cursor.moveToFirst()) {
            do {
                SalesOrderMastarModel salesOrderMastarModel = new SalesOrderMastarModel();
                salesOrderMastarModel.setId(cursor.getInt(0));
                salesOrderMastarModel.setMpo(cursor.getString(1));
                salesOrderMastarModel.setOrderId(cursor.getLong(2));
                salesOrderMastarModel.setDoctor(cursor.getString(3));
                salesOrderMastarModel.setDate(cursor.getString(4));
                salesOrderMastarModel.setTotlaQty(cursor.getInt(5));
                salesOrderMastarModel.setTotalAmount(cursor.getDouble(6));
                salesOrderMastarModel.setApproveDate(cursor.getString(7));
                salesOrderMastarModel.setApproveBy(cursor.getString(8));
                salesOrderMastarModel.setStatus(cursor.getInt(9));
                list.add(salesOrderMastarModel);
            } while (cursor.moveToNext());
        }

        return list;
    }

    /**
     * This overload adds an inclusive BETWEEN on the date text and sorts by orderId only.
     */
    public List<SalesOrderMastarModel> findByOrderStatus(String mpo, String fDate, String toDate) {
        List<SalesOrderMastarModel> list = new ArrayList<>();
        String select = "Select * from " + TABLE_SALES_ORDER_MASTER + " where " + MPO + " = ?" + " and " + ORDER_STATUS + " = '" + 1 + "' and "+ODATE+" BETWEEN ?"
                +"  and  ? ORDER BY " + ORDERID + " DESC";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(select, new String[]{String.valueOf(mpo), String.valueOf(fDate), String.valueOf(toDate)});
        if (cursor.moveToFirst()) {
            do {
                SalesOrderMastarModel salesOrderMastarModel = new SalesOrderMastarModel();
                salesOrderMastarModel.setId(cursor.getInt(0));
                salesOrderMastarModel.setMpo(cursor.getString(1));
                salesOrderMastarModel.setOrderId(cursor.getLong(2));
                salesOrderMastarModel.setDoctor(cursor.getString(3));
                salesOrderMastarModel.setDate(cursor.getString(4));
                salesOrderMastarModel.setTotlaQty(cursor.getInt(5));
                salesOrderMastarModel.setTotalAmount(cursor.getDouble(6));
                salesOrderMastarModel.setApproveDate(cursor.getString(7));
                salesOrderMastarModel.setApproveBy(cursor.getString(8));
                salesOrderMastarModel.setStatus(cursor.getInt(9));
                list.add(salesOrderMastarModel);
            } while (cursor.moveToNext());
        }

        return list;
    }

    /**
     * Returns every master row of any status, sorted by orderId descending.
     */
    public List<SalesOrderMastarModel> findApproveOrderList() {
        List<SalesOrderMastarModel> list = new ArrayList<>();
        String select = "Select * from " + TABLE_SALES_ORDER_MASTER  + " ORDER BY " + ORDERID + " DESC";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(select, null);
        if (cursor.moveToFirst()) {
            do {
                SalesOrderMastarModel salesOrderMastarModel = new SalesOrderMastarModel();
                salesOrderMastarModel.setId(cursor.getInt(0));
                salesOrderMastarModel.setMpo(cursor.getString(1));
                salesOrderMastarModel.setOrderId(cursor.getLong(2));
                salesOrderMastarModel.setDoctor(cursor.getString(3));
                salesOrderMastarModel.setDate(cursor.getString(4));
                salesOrderMastarModel.setTotlaQty(cursor.getInt(5));
                salesOrderMastarModel.setTotalAmount(cursor.getDouble(6));
                salesOrderMastarModel.setApproveDate(cursor.getString(7));
                salesOrderMastarModel.setApproveBy(cursor.getString(8));
                salesOrderMastarModel.setStatus(cursor.getInt(9));
                list.add(salesOrderMastarModel);
            } while (cursor.moveToNext());
        }

        return list;
    }

    /**
     * Returns the distinct mpo values among order-status-1 rows whose approved status is not 0;
     * the cursor is closed in finally.
     */
    public List<SalesOrderMastarModel> findApproveOrderListforExList() {
        List<SalesOrderMastarModel> list = new ArrayList<>();
        String select = "Select DISTINCT " + MPO + " from " + TABLE_SALES_ORDER_MASTER + " where " + ORDER_STATUS + " = '" + 1 + "' and " +APPROUVED_STATUS+" != '" +0+"'";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(select, null);
            if (cursor.moveToFirst()) {
                do {
                    SalesOrderMastarModel salesOrderMastarModel = new SalesOrderMastarModel();
                    salesOrderMastarModel.setMpo(cursor.getString(0));
                    list.add(salesOrderMastarModel);
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Returns the distinct mpo values among order-status-1 rows in the date range; unlike
     * findApproveOrderListforExList, approved status is not filtered.
     */
    public List<SalesOrderMastarModel> findApproveOrderListforExListByDate(String fDate, String toDate) {
        List<SalesOrderMastarModel> list = new ArrayList<>();
        String select = "Select DISTINCT " + MPO + " from " + TABLE_SALES_ORDER_MASTER + " where " + ORDER_STATUS + " = '" + 1 + "' "+ " and "+ ODATE + " BETWEEN ?"
                +"  and  ?";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(select, new String[]{String.valueOf(fDate), String.valueOf(toDate)});
        if (cursor.moveToFirst()) {
            do {
                SalesOrderMastarModel salesOrderMastarModel = new SalesOrderMastarModel();
                salesOrderMastarModel.setMpo(cursor.getString(0));
                list.add(salesOrderMastarModel);
            } while (cursor.moveToNext());
        }

        return list;
    }

    /**
     * Returns the rows of one mpo with order status 1 and any approved status other than 0, newest
     * orderId first.
     */
    public List<SalesOrderMastarModel> findOrderforNotApprovedForExpen(String mpo) {
        List<SalesOrderMastarModel> list = new ArrayList<>();
        String select = "Select * from " + TABLE_SALES_ORDER_MASTER + " where " + MPO + " = ?" + " and " + ORDER_STATUS + " = '" + 1 + "'"  + " and " +APPROUVED_STATUS+" != '" +0+"'" + " ORDER BY " + ORDERID + " DESC";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(select, new String[]{String.valueOf(mpo)});
        if (cursor.moveToFirst()) {
            do {
                SalesOrderMastarModel salesOrderMastarModel = new SalesOrderMastarModel();
                salesOrderMastarModel.setId(cursor.getInt(0));
                salesOrderMastarModel.setMpo(cursor.getString(1));
                salesOrderMastarModel.setOrderId(cursor.getLong(2));
                salesOrderMastarModel.setDoctor(cursor.getString(3));
                salesOrderMastarModel.setDate(cursor.getString(4));
                salesOrderMastarModel.setTotlaQty(cursor.getInt(5));
                salesOrderMastarModel.setTotalAmount(cursor.getDouble(6));
                salesOrderMastarModel.setApproveDate(cursor.getString(7));
                salesOrderMastarModel.setApproveBy(cursor.getString(8));
                salesOrderMastarModel.setStatus(cursor.getInt(9));
                list.add(salesOrderMastarModel);
            } while (cursor.moveToNext());
        }

        return list;
    }

    /**
     * Returns the rows of one mpo with order status 1 in the date range, with no approved-status
     * filter, newest orderId first.
     */
    public List<SalesOrderMastarModel> findOrderforNotApprovedForExpenByOrderDate(String mpo, String fDate, String toDate) {
        List<SalesOrderMastarModel> list = new ArrayList<>();
        String select = "Select * from " + TABLE_SALES_ORDER_MASTER + " where " + MPO + " = ?" + " and " + ORDER_STATUS + " = '" + 1 + "'" + " and " + ODATE+" BETWEEN ?"
                +"  and  ?" + "  ORDER BY " + ORDERID + " DESC";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(select, new String[]{String.valueOf(mpo), String.valueOf(fDate), String.valueOf(toDate)});
        if (cursor.moveToFirst()) {
            do {
                SalesOrderMastarModel salesOrderMastarModel = new SalesOrderMastarModel();
                salesOrderMastarModel.setId(cursor.getInt(0));
                salesOrderMastarModel.setMpo(cursor.getString(1));
                salesOrderMastarModel.setOrderId(cursor.getLong(2));
                salesOrderMastarModel.setDoctor(cursor.getString(3));
                salesOrderMastarModel.setDate(cursor.getString(4));
                salesOrderMastarModel.setTotlaQty(cursor.getInt(5));
                salesOrderMastarModel.setTotalAmount(cursor.getDouble(6));
                salesOrderMastarModel.setApproveDate(cursor.getString(7));
                salesOrderMastarModel.setApproveBy(cursor.getString(8));
                salesOrderMastarModel.setStatus(cursor.getInt(9));
                list.add(salesOrderMastarModel);
            } while (cursor.moveToNext());
        }

        return list;
    }

    /**
     * Returns every master row with this order id, and also reads new customer (index 11) and
     * receive address (index 12), which the other readers skip. orderId is not a key, so more than
     * one row can come back.
     */
    public List<SalesOrderMastarModel> findByOrderId(long orderid) {
        List<SalesOrderMastarModel> list = new ArrayList<>();
        String select = "Select * from " + TABLE_SALES_ORDER_MASTER + " where " + ORDERID + " = '" + orderid + "'";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(select, null);
        if (cursor.moveToFirst()) {
            do {
                SalesOrderMastarModel salesOrderMastarModel = new SalesOrderMastarModel();
                salesOrderMastarModel.setId(cursor.getInt(0));
                salesOrderMastarModel.setMpo(cursor.getString(1));
                salesOrderMastarModel.setOrderId(cursor.getLong(2));
                salesOrderMastarModel.setDoctor(cursor.getString(3));
                salesOrderMastarModel.setDate(cursor.getString(4));
                salesOrderMastarModel.setTotlaQty(cursor.getInt(5));
                salesOrderMastarModel.setTotalAmount(cursor.getDouble(6));
                salesOrderMastarModel.setApproveDate(cursor.getString(7));
                salesOrderMastarModel.setApproveBy(cursor.getString(8));
                salesOrderMastarModel.setStatus(cursor.getInt(9));
                salesOrderMastarModel.setNewCustomer(cursor.getString(11));
                salesOrderMastarModel.setReciveAddress(cursor.getString(12));
                list.add(salesOrderMastarModel);
            } while (cursor.moveToNext());
        }

        return list;
    }

    /**
     * True when any master row has this order id, whatever its status. The batch methods use it as
     * their existence check, and it leaves the shared database open.
     */
    public boolean findByOrderIds(long orderid) {
        SQLiteDatabase db = this.getWritableDatabase();
        boolean subVal = false;
        Cursor cursor = null;
        try {

            String select = "Select * from " + TABLE_SALES_ORDER_MASTER + " where " + ORDERID + " = '" + orderid + "'";

            cursor = db.rawQuery(select, null);
            subVal = cursor.moveToFirst();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return subVal;
    }

    /**
     * Returns the first master row that matches mpo, order id and doctor. When none match it
     * returns a new model holding default values rather than null. Approve date, approver and the
     * columns after index 9 are not filled.
     */
    public SalesOrderMastarModel findBtMpo(String mpo, long orderId, String doctor) {
        SalesOrderMastarModel salesOrderMastarModel = new SalesOrderMastarModel();
        String select = "Select * from " + TABLE_SALES_ORDER_MASTER + " where " + MPO + " = ?" + " and " + ORDERID + " = '" + orderId + "'" + " and " + DOCTORNAME + " = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(select, new String[]{String.valueOf(mpo), String.valueOf(doctor)});
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                salesOrderMastarModel.setId(cursor.getInt(0));
                salesOrderMastarModel.setMpo(cursor.getString(1));
                salesOrderMastarModel.setOrderId(cursor.getLong(2));
                salesOrderMastarModel.setDoctor(cursor.getString(3));
                salesOrderMastarModel.setDate(cursor.getString(4));
                salesOrderMastarModel.setTotlaQty(cursor.getInt(5));
                salesOrderMastarModel.setTotalAmount(cursor.getDouble(6));
                salesOrderMastarModel.setStatus(cursor.getInt(9));
            }
        } finally {
            cursor.close();
        }

        return salesOrderMastarModel;
    }


    /**
     * True when the group name is in the draft group table.
     */
    public boolean findbyDraftgroupName(String groupname) {
        String select = "Select * from " + TABLE_DRAFT_GROUP_LIST + " where " + GROUPNAME + " = ?";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(select, new String[]{String.valueOf(groupname)});
        return cursor.moveToFirst();
    }

    /**
     * Returns the detail lines of one slab group across every order and doctor. orderId, mpo and
     * the dates are left unset on the models.
     */
    public List<DraftItemInfoModel> findBySgroupFromDraftT(String sgroupname) {
        List<DraftItemInfoModel> list = new ArrayList<>();
        String select = "Select * from " + TABLE_DRAFT_ITEM_DETAILS_LIST + " where " + SLABGROUP + " = ?";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(select, new String[]{String.valueOf(sgroupname)});
        if (cursor.moveToFirst()) {
            do {
                DraftItemInfoModel tempItemModel = new DraftItemInfoModel();
                tempItemModel.setDoctorName(cursor.getString(1));
                tempItemModel.setGroupName(cursor.getString(3));
                tempItemModel.setSlabgroupName(cursor.getString(4));
                tempItemModel.setItemQuentity(cursor.getInt(5));
                tempItemModel.setItemTotalPrice(cursor.getDouble(6));
                tempItemModel.setItemName(cursor.getString(7));
                tempItemModel.setItemPrice(cursor.getDouble(8));
                list.add(tempItemModel);
            } while (cursor.moveToNext());
        }

        return list;
    }

    /**
     * Narrows the slab-group lookup to one doctor and one group, still across all orders.
     */
    public List<DraftItemInfoModel> findBySgroupAndGroup(String sgroupname, String doctorName, String groupName) {
        List<DraftItemInfoModel> list = new ArrayList<>();
        String select = "Select * from " + TABLE_DRAFT_ITEM_DETAILS_LIST + " where " + SLABGROUP + " = ?" + " and " + DOCTORNAME + " = ?" + " and " + GROUPNAME + " = ?";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(select, new String[]{String.valueOf(sgroupname), String.valueOf(doctorName), String.valueOf(groupName)});
        if (cursor.moveToFirst()) {
            do {
                DraftItemInfoModel tempItemModel = new DraftItemInfoModel();
                tempItemModel.setDoctorName(cursor.getString(1));
                tempItemModel.setGroupName(cursor.getString(3));
                tempItemModel.setSlabgroupName(cursor.getString(4));
                tempItemModel.setItemQuentity(cursor.getInt(5));
                tempItemModel.setItemTotalPrice(cursor.getDouble(6));
                tempItemModel.setItemName(cursor.getString(7));
                tempItemModel.setItemPrice(cursor.getDouble(8));
                list.add(tempItemModel);
            } while (cursor.moveToNext());
        }

        return list;
    }

    /**
     * Sets the quantity on every detail line of this doctor and item, across all orders and
     * groups; the line total column is not changed.
     */
    public void updateItem(DraftItemInfoModel draftItemInfoModel) {
        String sql = "update " + TABLE_DRAFT_ITEM_DETAILS_LIST + " set " + ITEMQUENTITY + " = " + draftItemInfoModel.getItemQuentity() + " where " + DOCTORNAME + " = ?" + " and " + ITEMNAME + " = ?";


        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(sql, new Object[]{String.valueOf(draftItemInfoModel.getDoctorName()), String.valueOf(draftItemInfoModel.getItemName())});
    }

    /**
     * Returns the detail lines of one group for one doctor, in any order.
     */
    public List<DraftItemInfoModel> findbyDraftGrouplist(String itemgroup, String doctor) {
        List<DraftItemInfoModel> list = new ArrayList<>();
        String select = "Select * from " + TABLE_DRAFT_ITEM_DETAILS_LIST + " where " + GROUPNAME + " = ?" + " and " + DOCTORNAME + " = ?";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(select, new String[]{String.valueOf(itemgroup), String.valueOf(doctor)});
        if (cursor.moveToFirst()) {
            do {
                DraftItemInfoModel tempItemModel = new DraftItemInfoModel();
                tempItemModel.setDoctorName(cursor.getString(1));
                tempItemModel.setGroupName(cursor.getString(3));
                tempItemModel.setSlabgroupName(cursor.getString(4));
                tempItemModel.setItemQuentity(cursor.getInt(5));
                tempItemModel.setItemTotalPrice(cursor.getDouble(6));
                tempItemModel.setItemName(cursor.getString(7));
                tempItemModel.setItemPrice(cursor.getDouble(8));
                list.add(tempItemModel);
            } while (cursor.moveToNext());
        }

        return list;
    }

    /**
     * True when any detail line carries this slab group.
     */
    public Boolean findbyDraftSlablist(String itemgroup) {
        String select = "Select * from " + TABLE_DRAFT_ITEM_DETAILS_LIST + " where " + SLABGROUP + " = ?";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(select, new String[]{String.valueOf(itemgroup)});
        return cursor.moveToFirst();
    }

    /**
     * Checks for a line by doctor, group and item, without regard to order or mpo.
     */
    public boolean findbyDraftItemName(String doctor, String groupname, String itemname) {
        String select = "Select * from " + TABLE_DRAFT_ITEM_DETAILS_LIST + " where " + DOCTORNAME + " = ?" + " and " + GROUPNAME + " = ?" + " and " + ITEMNAME + " = ?";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(select, new String[]{String.valueOf(doctor), String.valueOf(groupname), String.valueOf(itemname)});

        return cursor.moveToFirst();
    }

    /**
     * Checks for a line by its full five-part identity: mpo, orderId, doctor, group and item.
     */
    public boolean findbyDraftItemNameAndMpo(long orderId, String mpo, String doctor, String groupname, String itemname) {
        String select = "Select * from " + TABLE_DRAFT_ITEM_DETAILS_LIST + " where " + MPO + " = ?" + "  and " + ORDERID + " = '" + orderId + "'" + "  and " + DOCTORNAME + " = ?" + " and " + GROUPNAME + " = ?" + " and " + ITEMNAME + " = ?";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(select, new String[]{String.valueOf(mpo), String.valueOf(doctor), String.valueOf(groupname), String.valueOf(itemname)});

        return cursor.moveToFirst();
    }

    /**
     * Does the same five-key check as findbyDraftItemNameAndMpo, taking the keys from the model.
     */
    public boolean findbyOrderid(DraftItemInfoModel draftItemInfoModel) {
        long orderid = draftItemInfoModel.getOrderid();
        String select = "Select * from " + TABLE_DRAFT_ITEM_DETAILS_LIST + " where " + MPO + " = ?" + "  and " + ORDERID + " = '" + orderid + "'" + "  and " + DOCTORNAME + " = ?" + " and " + GROUPNAME + " = ?" + " and " + ITEMNAME + " = ?";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(select, new String[]{String.valueOf(draftItemInfoModel.getMpo()), String.valueOf(draftItemInfoModel.getDoctorName()), String.valueOf(draftItemInfoModel.getGroupName()), String.valueOf(draftItemInfoModel.getItemName())});
        return cursor.moveToFirst();
    }

    /**
     * Does the same five-key check. The return inside try still runs the finally, so the cursor
     * closes after moveToFirst has produced the result.
     */
    public boolean findbyOrderidfromDetails(long orderid, String mpo, String doctor, String groupname, String itemname) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = null;
        try {

            String select = "Select * from " + TABLE_DRAFT_ITEM_DETAILS_LIST + " where " + MPO + " = ?" + "  and " + ORDERID + " = '" + orderid + "'" + "  and " + DOCTORNAME + " = ?" + " and " + GROUPNAME + " = ?" + " and " + ITEMNAME + " = ?";

            cursor = db.rawQuery(select, new String[]{String.valueOf(mpo), String.valueOf(doctor), String.valueOf(groupname), String.valueOf(itemname)});
            return cursor.moveToFirst();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Looks up the row id of the line identified by the five keys. Only the id is set on the
     * returned model, and when nothing matches the model keeps its default id.
     */
    public DraftItemInfoModel findbyOrderidID(DraftItemInfoModel draftItemInfoModel) {
        long orderid = draftItemInfoModel.getOrderid();
        String mpo = draftItemInfoModel.getMpo();
        String doctor = draftItemInfoModel.getDoctorName();
        String groupname = draftItemInfoModel.getGroupName();
        String itemname = draftItemInfoModel.getItemName();
        DraftItemInfoModel tempItemModel = new DraftItemInfoModel();
        String select = "Select id from " + TABLE_DRAFT_ITEM_DETAILS_LIST + " where " + MPO + " = ?" + "  and " + ORDERID + " = '" + orderid + "'" + "  and " + DOCTORNAME + " = ?" + " and " + GROUPNAME + " = ?" + " and " + ITEMNAME + " = ?";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(select, new String[]{String.valueOf(mpo), String.valueOf(doctor), String.valueOf(groupname), String.valueOf(itemname)});
        if (cursor.moveToFirst()) {
                tempItemModel.setId(cursor.getInt(0));
        }

        return tempItemModel;
    }

    /**
     * True when the order has at least one detail line; the cursor is closed before returning.
     */
    public boolean findbyOrderidIDForChange(long orderid) {
        String select = "Select * from " + TABLE_DRAFT_ITEM_DETAILS_LIST + " where " + ORDERID + " = '" + orderid + "'";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(select, null);

        boolean found = cursor.moveToFirst();
        cursor.close();

        return found;
    }

    /**
     * Returns the stock item with this name, or an empty StockItem when it is absent. The name is
     * the key, so the loop body runs at most once.
     */
    public StockItem findbyItemName(String itemname) {
        StockItem stockItem = new StockItem();
        String select = "Select * from " + TABLE_STOCK_ITEM + " where " + ITEMNAME + " = ?";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(select, new String[]{String.valueOf(itemname)});

        if (cursor.moveToFirst()) {
            do {
                stockItem = new StockItem();
                stockItem.setStrItemName(cursor.getString(0));
                stockItem.setStockGroupName(cursor.getString(1));
                stockItem.setCommgroupgame(cursor.getString(2));
                stockItem.setStrUnit(cursor.getInt(3));
                stockItem.setDblClsBalance(cursor.getDouble(4));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return stockItem;
    }

    /**
     * Checks whether an item name exists; saveStockItem uses it to skip names already stored.
     */
    public boolean findbyItem(String itemname) {
        String select = "Select * from " + TABLE_STOCK_ITEM + " where " + ITEMNAME + " = ?";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(select, new String[]{String.valueOf(itemname)});

        boolean found = cursor.moveToFirst();
        cursor.close();

        return found;
    }

    /**
     * Returns the doctors of one mpo; the id column is not copied onto the models.
     */
    public List<DoctorModel> getDoctorList(String mpoid) {
        String t = String.valueOf(mpoid);
        List<DoctorModel> list = new ArrayList<>();
        String select = "Select * from " + TABLE_DOCTOR_LIST + " where " + MPO + " = ?";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(select, new String[]{t});
        if (cursor.moveToFirst()) {
            do {
                DoctorModel doctorModel = new DoctorModel();
                doctorModel.setMpo(cursor.getString(1));
                doctorModel.setStrCustomerName(cursor.getString(2));
                list.add(doctorModel);
            } while (cursor.moveToNext());
        }

        return list;
    }

    /**
     * Returns every doctor row across all mpo values.
     */
    public List<DoctorModel> getAllDoctor() {
        List<DoctorModel> list = new ArrayList<>();
        String select = "Select * from " + TABLE_DOCTOR_LIST;
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(select, null);
        if (cursor.moveToFirst()) {
            do {
                DoctorModel doctorModel = new DoctorModel();
                doctorModel.setMpo(cursor.getString(1));
                doctorModel.setStrCustomerName(cursor.getString(2));
                list.add(doctorModel);
            } while (cursor.moveToNext());
        }

        return list;
    }

    /**
     * Returns every MPO row, including its id, with StrTC read back from the mpoid column.
     */
    public List<MpoModel> getMpo() {
        List<MpoModel> list = new ArrayList<>();
        String select = "Select * from " + TABLE_MPO_LIST;
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(select, null);
        if (cursor.moveToFirst()) {
            do {
                MpoModel mpoModel = new MpoModel();
                mpoModel.setId(cursor.getInt(0));
                mpoModel.setStrTC(cursor.getString(1));
                mpoModel.setStrMpoName(cursor.getString(2));
                mpoModel.setStrTName(cursor.getString(3));
                list.add(mpoModel);
            } while (cursor.moveToNext());
        }

        return list;
    }

    /**
     * Returns every slab row. Index 1 (slabGroup) goes into the model's group name, and index 2 is
     * skipped.
     */
    public List<CommissionSlabModel> getSlabCommissionList() {
        List<CommissionSlabModel> list = new ArrayList<>();
        String select = "Select * from " + TABLE_COMMISSION_SLAB_LIST;
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(select, null);
        if (cursor.moveToFirst()) {
            do {
                CommissionSlabModel commisionSlab = new CommissionSlabModel();
                commisionSlab.setGroupName(cursor.getString(1));
                commisionSlab.setDblFromRange(cursor.getString(3));
                commisionSlab.setDblPercentage(cursor.getString(4));
                commisionSlab.setDblToRange(cursor.getString(5));
                commisionSlab.setStrDate(cursor.getString(6));
                list.add(commisionSlab);
            } while (cursor.moveToNext());
        }

        return list;
    }

    /**
     * Returns each row of one slab group as its own model, in table order.
     */
    public List<CommissionSlabModel> findSingleSlabCommissionList(String slabgroup) {
        List<CommissionSlabModel> list = new ArrayList<>();
        String select = "Select * from " + TABLE_COMMISSION_SLAB_LIST + " where " + SLABGROUP + " = ?";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(select, new String[]{String.valueOf(slabgroup)});
        if (cursor.moveToFirst()) {
            do {
                CommissionSlabModel commisionSlab = new CommissionSlabModel();
                commisionSlab.setGroupName(cursor.getString(1));
                commisionSlab.setDblFromRange(cursor.getString(3));
                commisionSlab.setDblPercentage(cursor.getString(4));
                commisionSlab.setDblToRange(cursor.getString(5));
                commisionSlab.setStrDate(cursor.getString(6));
                list.add(commisionSlab);
            } while (cursor.moveToNext());
        }

        return list;
    }

    /**
     * Returns one model per distinct slab group, with only the group name set.
     */
    public List<CommissionSlabModel> getSingleSlabCommissionList() {
        List<CommissionSlabModel> list = new ArrayList<>();
        String select = "Select DISTINCT " + SLABGROUP + " from " + TABLE_COMMISSION_SLAB_LIST;
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(select, null);
        if (cursor.moveToFirst()) {
            do {
                CommissionSlabModel commisionSlab = new CommissionSlabModel();
                commisionSlab.setGroupName(cursor.getString(0));

                list.add(commisionSlab);
            } while (cursor.moveToNext());
        }

        return list;
    }

    /**
     * Returns each draft doctor name once, since the name is the table's key.
     */
    public List<DraftDoctorModel> getDraftDoctorList() {
        List<DraftDoctorModel> list = new ArrayList<>();
        String select = "Select * from " + TABLE_DRAFT_DOCTOR_LIST;
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(select, null);
        if (cursor.moveToFirst()) {
            do {
                DraftDoctorModel doctorModel = new DraftDoctorModel();
                doctorModel.setStrCustomerName(cursor.getString(0));
                list.add(doctorModel);
            } while (cursor.moveToNext());
        }

        return list;
    }

    /**
     * Selects eleven named columns, so the cursor indexes follow this select list, not the table
     * order: 0 item, 1 group, 2 slab group, 3 doctor, 4 price, 5 line total, 6 quantity, 7 mpo, 8
     * orderId, 9 date, 10 new customer. Inserting a column into the list shifts every later index.
     */
    public List<DraftItemInfoModel> getDraftItemFindByOrderId(long orderid) {
        List<DraftItemInfoModel> list = new ArrayList<>();
        String select = "Select " + ITEMNAME + ", " + GROUPNAME + "," + SLABGROUP + ", " + DOCTORNAME + ", " + ITEMPRICE + ", " + ITEMTEMPTOTALPRICE + ", " + ITEMQUENTITY + ", " + MPO + ", " + ORDERID + " , " + ODATE + " , " + NEWCUSTOMER + " from " + TABLE_DRAFT_ITEM_DETAILS_LIST + " where " + ORDERID + " = '" + orderid + "'";
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(select, null);
        if (cursor.moveToFirst()) {
            do {
                DraftItemInfoModel tempItemModel = new DraftItemInfoModel();
                tempItemModel.setItemName(cursor.getString(0));
                tempItemModel.setGroupName(cursor.getString(1));
                tempItemModel.setSlabgroupName(cursor.getString(2));
                tempItemModel.setDoctorName(cursor.getString(3));
                tempItemModel.setItemPrice(cursor.getDouble(4));
                tempItemModel.setItemTotalPrice(cursor.getDouble(5));
                tempItemModel.setItemQuentity(cursor.getInt(6));
                tempItemModel.setMpo(cursor.getString(7));
                tempItemModel.setOrderid(cursor.getLong(8));
                tempItemModel.setoDate(cursor.getString(9));
                tempItemModel.setNewCustomer(cursor.getString(10));
                list.add(tempItemModel);
            } while (cursor.moveToNext());
        }

        return list;
    }


    /**
     * Returns every detail line of every order with seven columns, in the same order as the first
     * seven of getDraftItemFindByOrderId; mpo and orderId are not returned.
     */
    public List<DraftItemInfoModel> getDraftAllItemForSubmit() {
        List<DraftItemInfoModel> list = new ArrayList<>();
        String select = "Select " + ITEMNAME + ", " + GROUPNAME + ", " + SLABGROUP + ", " + DOCTORNAME + ", " + ITEMPRICE + ", " + ITEMTEMPTOTALPRICE + ", " + ITEMQUENTITY + " from " + TABLE_DRAFT_ITEM_DETAILS_LIST;
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(select, null);
        if (cursor.moveToFirst()) {
            do {
                DraftItemInfoModel tempItemModel = new DraftItemInfoModel();
                tempItemModel.setItemName(cursor.getString(0));
                tempItemModel.setGroupName(cursor.getString(1));
                tempItemModel.setSlabgroupName(cursor.getString(2));
                tempItemModel.setDoctorName(cursor.getString(3));
                tempItemModel.setItemPrice(cursor.getDouble(4));
                tempItemModel.setItemTotalPrice(cursor.getDouble(5));
                tempItemModel.setItemQuentity(cursor.getInt(6));
                list.add(tempItemModel);
            } while (cursor.moveToNext());
        }

        return list;
    }

    /**
     * Deletes the master row and the detail lines for one mpo, doctor and order id in one
     * transaction, so both deletes commit together. The order id is bound as text and matches
     * through numeric affinity. Exceptions are swallowed.
     */
    public void deleteDeraft(String mpo, String doctor, long orderId) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.beginTransaction();
            db.delete(TABLE_SALES_ORDER_MASTER, MPO + " = ? AND " + DOCTORNAME + " = ? AND " + ORDERID + " = ?",
                    new String[]{mpo, doctor, orderId + ""});
            db.delete(TABLE_DRAFT_ITEM_DETAILS_LIST, MPO + " = ? AND " + DOCTORNAME + " = ? AND " + ORDERID + " = ?",
                    new String[]{mpo, doctor, orderId + ""});

            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {

        }
    }

    /**
     * Deletes each listed order's master row and detail lines by order id alone, using a separate
     * transaction for each order.
     */
    public void clearRecycleBin(List<SalesOrderMastarModel> orders) {
        SQLiteDatabase db = this.getWritableDatabase();

        for (int i = 0; i < orders.size(); i++) {
            try {
                db.beginTransaction();
                db.delete(TABLE_SALES_ORDER_MASTER, ORDERID + " = ?",
                        new String[]{orders.get(i).getOrderId() + ""});
                db.delete(TABLE_DRAFT_ITEM_DETAILS_LIST, ORDERID + " = ?",
                        new String[]{orders.get(i).getOrderId() + ""});

                db.setTransactionSuccessful();
                db.endTransaction();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Deletes every detail line of the order. addSalesOrderMasters calls it inside its
     * transaction, so it leaves the database open.
     */
    public void deleteDetailsList(long orderId) {
        SQLiteDatabase db = this.getWritableDatabase();

        db.execSQL("DELETE FROM " + TABLE_DRAFT_ITEM_DETAILS_LIST + " WHERE " + ORDERID + "='" + orderId + "'");
    }

    /**
     * Deletes only the detail lines that match mpo, doctor and order id; the master row stays.
     */
    public void deleteordefromDraft(String mpo, String doctor, long orderId) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_DRAFT_ITEM_DETAILS_LIST, MPO + " = ? AND " + DOCTORNAME + " = ? AND " + ORDERID + " = ?",
                new String[]{mpo, doctor, orderId + ""});
    }

    /**
     * Deletes the detail lines by order id alone, the same rows as deleteDetailsList, but with the
     * id bound as an argument.
     */
    public void deleteordefromDraftdetails(long orderId) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_DRAFT_ITEM_DETAILS_LIST, ORDERID + " = ?",
                new String[]{orderId + ""});
    }

    public void deleteSingleitemFromDraft() {
        SQLiteDatabase db = this.getWritableDatabase();
    }

    /**
     * Deletes this item from every detail line of the doctor, across all orders.
     */
    public void deleteItemfromDraft(String doctorName, String itemName) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM " + TABLE_DRAFT_ITEM_DETAILS_LIST + " WHERE " + DOCTORNAME + "=? and " + ITEMNAME + "=?",
                new Object[]{String.valueOf(doctorName), String.valueOf(itemName)});
    }

    /**
     * Appends a message with an autoincrement id and closes the database.
     */
    public void addMessage(MessageModel messageModel) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(TITLE, messageModel.getTitle());
        contentValues.put(DESCRIPTION, messageModel.getDescription());
        db.insert(TABLE_MESSAGE, null, contentValues);
        db.close();
    }

    /**
     * Returns every message with id, title and body, in the order SQLite returns them.
     */
    public List<MessageModel> getMessage() {
        List<MessageModel> list = new ArrayList<>();
        String select = "Select * from " + TABLE_MESSAGE;
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(select, null);
        if (cursor.moveToFirst()) {
            do {
                MessageModel mesageProduct = new MessageModel();
                mesageProduct.setId(cursor.getInt(0));
                mesageProduct.setTitle(cursor.getString(1));
                mesageProduct.setDescription(cursor.getString(2));
                list.add(mesageProduct);
            } while (cursor.moveToNext());
        }
        return list;
    }

    /**
     * Deletes by id, quoted in the SQL and matched as an integer by the id column.
     */
    public void deleteMessage(int deleteid) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM " + TABLE_MESSAGE + " WHERE " + ID + "='" + deleteid + "'");
    }

    /**
     * The model's notification description goes into the notification column; the database is
     * closed afterwards.
     */
    public void addnotification(NotificationModel notificationModel) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(TITLE, notificationModel.getTitle());
        contentValues.put(NOTIFICATIONBODY, notificationModel.getNotificationDescription());
        db.insert(TABLE_NOTIFICATION, null, contentValues);
        db.close();
    }

    /**
     * Returns every notification with id, title and the notification column as description.
     */
    public List<NotificationModel> getNotification() {
        List<NotificationModel> list = new ArrayList<>();
        String select = "Select * from " + TABLE_NOTIFICATION;
        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(select, null);
        if (cursor.moveToFirst()) {
            do {
                NotificationModel mesageProduct = new NotificationModel();
                mesageProduct.setId(cursor.getInt(0));
                mesageProduct.setTitle(cursor.getString(1));
                mesageProduct.setNotificationDescription(cursor.getString(2));
                list.add(mesageProduct);
            } while (cursor.moveToNext());
        }
        return list;
    }

    /**
     * Unlike the String overload, this acts on the plain notification table and matches by row id.
     */
    public void deleteNotification(int deleteid) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM " + TABLE_NOTIFICATION + " WHERE " + ID + "='" + deleteid + "'");
    }


    public void deleteAllOrder() {
        SQLiteDatabase db = this.getWritableDatabase();
    }

    /**
     * Empties the doctor table and leaves the draft doctor table as it is.
     */
    public void deleteAllDoctor() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM " + TABLE_DOCTOR_LIST);
    }

    /**
     * Removes every login row, so findloginfo returns false afterwards.
     */
    public void deleteuserinfo() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM " + TABLE_LOGIN);
    }
}
