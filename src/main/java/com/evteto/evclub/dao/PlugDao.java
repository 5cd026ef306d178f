/*
 * Moves Plug entities between objects and the PLUG table of a SQLCipher database through the
 * greenDAO hooks it overrides. createTable and dropTable manage the table, bindValues copies a
 * Plug into a prepared statement, readKey and the two readEntity methods turn a cursor row into a
 * key, a new Plug or a refilled one, and Properties describes each column for queries. Nothing is
 * cached; every value passes straight through. One column order links all of these with the Plug
 * constructor, so adding, removing or moving a column means changing createTable, bindValues, both
 * readEntity methods, Properties and that constructor together.
 */
package com.evteto.evclub.dao;

import com.evteto.evclub.bean.Plug;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

/**
 * Mapping for PLUG, keyed by the plug's text id stored in _id; the queries are in PlugDaoImp. The
 * Plug fields that are primitives are NOT NULL columns, always bound and read without a null test.
 */
public class PlugDao extends PlugDaoImp {

    /**
     * Matches the literal 'PLUG' in createTable and dropTable, which do not read this constant, so
     * renaming the table means changing all three.
     */
    public static final String TABLENAME = "PLUG";

    /**
     * Both constructors only pass their arguments on to PlugDaoImp.
     */
    public PlugDao(DaoConfig config) {
        super(config);
    }

    public PlugDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table. PlugDaoImp reads "select *" rows with readEntity, so
     * the column order is the read offset, the Properties ordinal and the bind index minus one.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the SQL begins CREATE TABLE IF NOT EXISTS 'PLUG', so running it on
        // a database that already has the table does nothing; with false, SQLite raises an error
        // in that case.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every name is single-quoted, which lets EXISTS, an SQL keyword, be a column name. Only
        // _id is a key, and as a TEXT PRIMARY KEY it is unique, so a plain insert of a second row
        // with the same id is rejected.
        db.execSQL("CREATE TABLE " + constraint + "'PLUG' (" + //
                "'_id' TEXT PRIMARY KEY NOT NULL," + // 0: id
                "'LAT' REAL NOT NULL," + // 1: lat
                "'LNG' REAL NOT NULL," + // 2: lng
                "'CONTACT' TEXT," + // 3: contact
                "'PHONE' TEXT," + // 4: phone
                "'EMAIL' TEXT," + // 5: email
                "'ADDRESS' TEXT," + // 6: address
                "'NOTE' TEXT," + // 7: note
                "'PROVINCE' TEXT," + // 8: province
                "'CITY' TEXT," + // 9: city
                "'COMPANY' TEXT," + // 10: company
                "'FLOOR_AND_PARK_NO' TEXT," + // 11: floorAndParkNo
                "'TYPE' TEXT," + // 12: type
                "'FREE' INTEGER NOT NULL," + // 13: free
                "'QUANTITY' INTEGER NOT NULL," + // 14: quantity
                "'EXISTS' INTEGER NOT NULL," + // 15: exists
                "'USER_JSON' TEXT," + // 16: user_json
                "'IMAGES_JSON' TEXT," + // 17: images_json
                "'BUSINESS_TIME' TEXT," + // 18: businessTime
                "'FAVORITE' INTEGER NOT NULL," + // 19: favorite
                "'BOX_NO' TEXT," + // 20: box_no
                "'STATUS' INTEGER NOT NULL," + // 21: status
                "'RESTRICTION' TEXT," + // 22: restriction
                "'RESTRICTION_CODE' INTEGER," + // 23: restrictionCode
                "'ELECTRICIZE_PRICE' TEXT," + // 24: electricizePrice
                "'PLUG_STANDAR' TEXT," + // 25: plugStandar
                "'PLUG_CURRENT' INTEGER," + // 26: plugCurrent
                "'SERVICE_DESC' TEXT," + // 27: serviceDesc
                "'SERVICE_CODE' INTEGER," + // 28: serviceCode
                "'OWNER_JSON' TEXT," + // 29: owner_json
                "'PLUG_TYPE' INTEGER," + // 30: plugType
                "'DEVICE_TYPE' INTEGER," + // 31: deviceType
                "'CURRENT_TYPE' INTEGER," + // 32: currentType
                "'CONNECTOR_TYPE' INTEGER," + // 33: connectorType
                "'BLACK_LIST' INTEGER," + // 34: blackList
                "'LINK' INTEGER NOT NULL," + // 35: link
                "'SCORE' INTEGER NOT NULL," + // 36: score
                "'PROPERTY_TYPE' INTEGER NOT NULL," + // 37: propertyType
                "'PRICE_PARKING' TEXT," + // 38: priceParking
                "'PRICE_RATIONAL' INTEGER NOT NULL," + // 39: priceRational
                "'CERTIFIED_CHARGER' INTEGER NOT NULL," + // 40: certifiedCharger
                "'CODE_BIT_LIST' TEXT," + // 41: codeBitList
                "'OPERATOR_TYPES' TEXT);"); // 42: operatorTypes
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true a missing table is a no-op, while with false SQLite fails when PLUG
        // is absent. Every stored plug goes with the table, and createTable must run again before
        // PlugDaoImp's queries can use it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PLUG'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Plug entity) {
        // greenDAO reuses one compiled statement for many entities and SQLite keeps bindings
        // between runs, so clearing them first resets every parameter to NULL. Without this step,
        // a null field, which the code below simply does not bind, would store the previous Plug's
        // value instead.
        stmt.clearBindings();
        // Index 1 is _id. A null id is left NULL, and because the column is NOT NULL, the insert
        // fails on that constraint instead of storing a row without a key.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        // Bind indices start at 1 while column positions start at 0, so lat at column 1 takes
        // index 2 and lng at column 2 takes index 3.
        stmt.bindDouble(2, entity.getLat());
        stmt.bindDouble(3, entity.getLng());
        String contact = entity.getContact();
        if (contact != null) {
            stmt.bindString(4, contact);
        }
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(5, phone);
        }
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(6, email);
        }
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(7, address);
        }
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(8, note);
        }
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(9, province);
        }
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(10, city);
        }
        String company = entity.getCompany();
        if (company != null) {
            stmt.bindString(11, company);
        }
        String floorAndParkNo = entity.getFloorAndParkNo();
        if (floorAndParkNo != null) {
            stmt.bindString(12, floorAndParkNo);
        }
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(13, type);
        }
        // bindLong widens each int, so a quantity of 4 is stored as the integer 4; negative values
        // are kept as they are, since no range is checked here.
        stmt.bindLong(14, entity.getFree());
        stmt.bindLong(15, entity.getQuantity());
        stmt.bindLong(16, entity.getExists());
        // user_json and images_json go in as the text the Plug holds; no JSON is parsed or built
        // in this class.
        String user_json = entity.getUser_json();
        if (user_json != null) {
            stmt.bindString(17, user_json);
        }
        String images_json = entity.getImages_json();
        if (images_json != null) {
            stmt.bindString(18, images_json);
        }
        String businessTime = entity.getBusinessTime();
        if (businessTime != null) {
            stmt.bindString(19, businessTime);
        }
        // favorite sits between businessTime and box_no in every list in this file, and its index
        // 20 is its column 19 plus one.
        stmt.bindLong(20, entity.getFavorite());
        String box_no = entity.getBox_no();
        if (box_no != null) {
            stmt.bindString(21, box_no);
        }
        stmt.bindLong(22, entity.getStatus());
        String restriction = entity.getRestriction();
        if (restriction != null) {
            stmt.bindString(23, restriction);
        }
        // Integer fields are tested first because bindLong takes a primitive: unboxing a null
        // would throw NullPointerException, while skipping the bind leaves RESTRICTION_CODE at the
        // NULL set by clearBindings.
        Integer restrictionCode = entity.getRestrictionCode();
        if (restrictionCode != null) {
            stmt.bindLong(24, restrictionCode);
        }
        String electricizePrice = entity.getElectricizePrice();
        if (electricizePrice != null) {
            stmt.bindString(25, electricizePrice);
        }
        String plugStandar = entity.getPlugStandar();
        if (plugStandar != null) {
            stmt.bindString(26, plugStandar);
        }
        Integer plugCurrent = entity.getPlugCurrent();
        if (plugCurrent != null) {
            stmt.bindLong(27, plugCurrent);
        }
        String serviceDesc = entity.getServiceDesc();
        if (serviceDesc != null) {
            stmt.bindString(28, serviceDesc);
        }
        Integer serviceCode = entity.getServiceCode();
        if (serviceCode != null) {
            stmt.bindLong(29, serviceCode);
        }
        String owner_json = entity.getOwner_json();
        if (owner_json != null) {
            stmt.bindString(30, owner_json);
        }
        Integer plugType = entity.getPlugType();
        if (plugType != null) {
            stmt.bindLong(31, plugType);
        }
        Integer deviceType = entity.getDeviceType();
        if (deviceType != null) {
            stmt.bindLong(32, deviceType);
        }
        Integer currentType = entity.getCurrentType();
        if (currentType != null) {
            stmt.bindLong(33, currentType);
        }
        Integer connectorType = entity.getConnectorType();
        if (connectorType != null) {
            stmt.bindLong(34, connectorType);
        }
        Integer blackList = entity.getBlackList();
        if (blackList != null) {
            stmt.bindLong(35, blackList);
        }
        // link, score and propertyType fill columns 35 to 37 through indices 36 to 38.
        stmt.bindLong(36, entity.getLink());
        stmt.bindLong(37, entity.getScore());
        stmt.bindLong(38, entity.getPropertyType());
        String priceParking = entity.getPriceParking();
        if (priceParking != null) {
            stmt.bindString(39, priceParking);
        }
        // Index 40 is PRICE_RATIONAL at column 39 and index 41 is CERTIFIED_CHARGER at column 40,
        // the last two NOT NULL columns.
        stmt.bindLong(40, entity.getPriceRational());
        stmt.bindLong(41, entity.getCertifiedCharger());
        // codeBitList and operatorTypes are Strings, so, like the other text fields, they are
        // skipped when null and stay NULL.
        String codeBitList = entity.getCodeBitList();
        if (codeBitList != null) {
            stmt.bindString(42, codeBitList);
        }
        // Index 43, for OPERATOR_TYPES at column 42, is the last one; a new column would take
        // index 44.
        String operatorTypes = entity.getOperatorTypes();
        if (operatorTypes != null) {
            stmt.bindString(43, operatorTypes);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the _id text at offset + 0. offset is where PLUG's columns begin in the
        // cursor row, 0 when the row comes from a select on PLUG alone, and a NULL there is turned
        // into null explicitly.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public Plug readEntity(Cursor cursor, int offset) {
        // Builds a new Plug by passing all 43 columns to its constructor by position, so the
        // argument order must equal that constructor's parameter order; two swapped String columns
        // would still compile and exchange their values. Nullable INTEGER columns are tested with
        // isNull because getInt turns NULL into 0, so a row whose RESTRICTION_CODE is NULL gives
        // restrictionCode null, not 0. The expression isNull ? null : getInt has type Integer, so
        // the int is boxed and the null branch never unboxes.
        return new Plug( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
                cursor.getDouble(offset + 1), // lat
                cursor.getDouble(offset + 2), // lng
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // contact
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // phone
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // email
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // address
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // note
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // province
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // city
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // company
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // floorAndParkNo
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // type
                cursor.getInt(offset + 13), // free
                cursor.getInt(offset + 14), // quantity
                cursor.getInt(offset + 15), // exists
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // user_json
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // images_json
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // businessTime
                cursor.getInt(offset + 19), // favorite
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // box_no
                cursor.getInt(offset + 21), // status
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // restriction
                cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23), // restrictionCode
                cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // electricizePrice
                cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // plugStandar
                cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26), // plugCurrent
                cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // serviceDesc
                cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28), // serviceCode
                cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // owner_json
                cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30), // plugType
                cursor.isNull(offset + 31) ? null : cursor.getInt(offset + 31), // deviceType
                cursor.isNull(offset + 32) ? null : cursor.getInt(offset + 32), // currentType
                cursor.isNull(offset + 33) ? null : cursor.getInt(offset + 33), // connectorType
                cursor.isNull(offset + 34) ? null : cursor.getInt(offset + 34), // blackList
                cursor.getInt(offset + 35), // link
                cursor.getInt(offset + 36), // score
                cursor.getInt(offset + 37), // propertyType
                cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // priceParking
                cursor.getInt(offset + 39), // priceRational
                cursor.getInt(offset + 40), // certifiedCharger
                cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // codeBitList
                cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42) // operatorTypes
        );
    }

    @Override
    public void readEntity(Cursor cursor, Plug entity, int offset) {
        // Overwrites every field of an existing Plug, id included, with the same offsets and null
        // handling as the method above, so both must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        // Columns 1 and 2 are REAL and are read as doubles, so a value stored with bindDouble
        // comes back unchanged.
        entity.setLat(cursor.getDouble(offset + 1));
        entity.setLng(cursor.getDouble(offset + 2));
        entity.setContact(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPhone(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEmail(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAddress(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setNote(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setProvince(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCity(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCompany(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFloorAndParkNo(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setType(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        // free, quantity and exists are read with getInt, and bindValues in this class only ever
        // stores ints in these columns.
        entity.setFree(cursor.getInt(offset + 13));
        entity.setQuantity(cursor.getInt(offset + 14));
        entity.setExists(cursor.getInt(offset + 15));
        // JSON text comes back exactly as it was stored, with no parsing in this method.
        entity.setUser_json(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setImages_json(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setBusinessTime(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setFavorite(cursor.getInt(offset + 19));
        entity.setBox_no(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        // status at column 21 is NOT NULL and goes straight into an int, while restriction beside
        // it at column 22 may be NULL.
        entity.setStatus(cursor.getInt(offset + 21));
        entity.setRestriction(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        // A SQL NULL becomes null rather than the 0 that getInt would give, so a plug without a
        // restriction code stays distinguishable from one whose code is 0.
        entity.setRestrictionCode(cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23));
        entity.setElectricizePrice(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setPlugStandar(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setPlugCurrent(cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26));
        entity.setServiceDesc(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setServiceCode(cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28));
        // owner_json at column 29 is text like user_json, and both stay null on the Plug when
        // their column is NULL.
        entity.setOwner_json(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setPlugType(cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30));
        entity.setDeviceType(cursor.isNull(offset + 31) ? null : cursor.getInt(offset + 31));
        entity.setCurrentType(cursor.isNull(offset + 32) ? null : cursor.getInt(offset + 32));
        entity.setConnectorType(cursor.isNull(offset + 33) ? null : cursor.getInt(offset + 33));
        entity.setBlackList(cursor.isNull(offset + 34) ? null : cursor.getInt(offset + 34));
        // Columns 35 to 37 follow blackList, the last nullable Integer; from here on, only
        // priceParking at 38 and the two final text columns may be NULL.
        entity.setLink(cursor.getInt(offset + 35));
        entity.setScore(cursor.getInt(offset + 36));
        entity.setPropertyType(cursor.getInt(offset + 37));
        entity.setPriceParking(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setPriceRational(cursor.getInt(offset + 39));
        entity.setCertifiedCharger(cursor.getInt(offset + 40));
        entity.setCodeBitList(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        // The last read is at offset + 42, so the cursor row must hold at least offset + 43
        // columns.
        entity.setOperatorTypes(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
    }

    /**
     * Properties of entity Plug; each ordinal is the column's position in createTable.
     */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, field name, primary-key flag and column name; Id
         * is the only one flagged as a primary key, tied to the _id column.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "_id");
        /**
         * double.class and int.class mark the NOT NULL columns and Integer.class the nullable
         * integer ones, matching the field types that bindValues and readEntity use.
         */
        public final static Property Lat = new Property(1, double.class, "lat", false, "LAT");
        public final static Property Lng = new Property(2, double.class, "lng", false, "LNG");
        public final static Property Contact = new Property(3, String.class, "contact", false, "CONTACT");
        public final static Property Phone = new Property(4, String.class, "phone", false, "PHONE");
        public final static Property Email = new Property(5, String.class, "email", false, "EMAIL");
        public final static Property Address = new Property(6, String.class, "address", false, "ADDRESS");
        public final static Property Note = new Property(7, String.class, "note", false, "NOTE");
        public final static Property Province = new Property(8, String.class, "province", false, "PROVINCE");
        public final static Property City = new Property(9, String.class, "city", false, "CITY");
        public final static Property Company = new Property(10, String.class, "company", false, "COMPANY");
        public final static Property FloorAndParkNo = new Property(11, String.class, "floorAndParkNo", false, "FLOOR_AND_PARK_NO");
        public final static Property Type = new Property(12, String.class, "type", false, "TYPE");
        /**
         * Free, Quantity and Exists use int.class, matching their INTEGER NOT NULL columns at
         * positions 13 to 15.
         */
        public final static Property Free = new Property(13, int.class, "free", false, "FREE");
        public final static Property Quantity = new Property(14, int.class, "quantity", false, "QUANTITY");
        public final static Property Exists = new Property(15, int.class, "exists", false, "EXISTS");
        public final static Property User_json = new Property(16, String.class, "user_json", false, "USER_JSON");
        public final static Property Images_json = new Property(17, String.class, "images_json", false, "IMAGES_JSON");
        public final static Property BusinessTime = new Property(18, String.class, "businessTime", false, "BUSINESS_TIME");
        public final static Property Favorite = new Property(19, int.class, "favorite", false, "FAVORITE");
        public final static Property Box_no = new Property(20, String.class, "box_no", false, "BOX_NO");
        public final static Property Status = new Property(21, int.class, "status", false, "STATUS");
        public final static Property Restriction = new Property(22, String.class, "restriction", false, "RESTRICTION");
        /**
         * As an Integer property its column can hold NULL, so an isNull condition on it can match
         * rows, while on the int.class properties such a condition matches none.
         */
        public final static Property RestrictionCode = new Property(23, Integer.class, "restrictionCode", false, "RESTRICTION_CODE");
        public final static Property ElectricizePrice = new Property(24, String.class, "electricizePrice", false, "ELECTRICIZE_PRICE");
        public final static Property PlugStandar = new Property(25, String.class, "plugStandar", false, "PLUG_STANDAR");
        public final static Property PlugCurrent = new Property(26, Integer.class, "plugCurrent", false, "PLUG_CURRENT");
        public final static Property ServiceDesc = new Property(27, String.class, "serviceDesc", false, "SERVICE_DESC");
        public final static Property ServiceCode = new Property(28, Integer.class, "serviceCode", false, "SERVICE_CODE");
        /**
         * Owner_json and User_json map text columns that hold JSON, so a query on them compares
         * the raw text.
         */
        public final static Property Owner_json = new Property(29, String.class, "owner_json", false, "OWNER_JSON");
        public final static Property PlugType = new Property(30, Integer.class, "plugType", false, "PLUG_TYPE");
        public final static Property DeviceType = new Property(31, Integer.class, "deviceType", false, "DEVICE_TYPE");
        public final static Property CurrentType = new Property(32, Integer.class, "currentType", false, "CURRENT_TYPE");
        public final static Property ConnectorType = new Property(33, Integer.class, "connectorType", false, "CONNECTOR_TYPE");
        public final static Property BlackList = new Property(34, Integer.class, "blackList", false, "BLACK_LIST");
        public final static Property Link = new Property(35, int.class, "link", false, "LINK");
        public final static Property Score = new Property(36, int.class, "score", false, "SCORE");
        public final static Property PropertyType = new Property(37, int.class, "propertyType", false, "PROPERTY_TYPE");
        public final static Property PriceParking = new Property(38, String.class, "priceParking", false, "PRICE_PARKING");
        public final static Property PriceRational = new Property(39, int.class, "priceRational", false, "PRICE_RATIONAL");
        public final static Property CertifiedCharger = new Property(40, int.class, "certifiedCharger", false, "CERTIFIED_CHARGER");
        public final static Property CodeBitList = new Property(41, String.class, "codeBitList", false, "CODE_BIT_LIST");
        /**
         * Ordinal 42 is the last; a new property would take 43, in step with its column position
         * and with bind index 44.
         */
        public final static Property OperatorTypes = new Property(42, String.class, "operatorTypes", false, "OPERATOR_TYPES");
    }
}
