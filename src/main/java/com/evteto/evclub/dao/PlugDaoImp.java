/*
 * Runs hand-written SQL against the PLUG table through the shared db handle inherited from
 * greenDAO's AbstractDao, and turns result rows into Plug objects with loadAllAndCloseCursor or
 * loadUniqueAndCloseCursor. Many lookups treat a null or empty plug type as "0", which means no
 * type restriction. The map queries build a WHERE clause step by step from a FilterItem: status,
 * owner, link, keyword, plug types, current-type bits and a coordinate box. Only the plug types
 * and the bounds are bound as arguments. loadCluster and getCountByWord reuse the same
 * current-type logic to produce aggregates instead of entities.
 */
package com.evteto.evclub.dao;

import android.content.ContentValues;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.evteto.evclub.bean.Cluster;
import com.evteto.evclub.bean.FilterItem;
import com.evteto.evclub.bean.Plug;
import com.evteto.evclub.bean.Word;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteStatement;

/**
 * Plugs are keyed by a String id. Column names are written literally in the SQL, except in
 * isFavoritePlug, which takes its column name from PlugDao.Properties.
 */
public abstract class PlugDaoImp extends AbstractDao<Plug, String> {
	public static final String TABLENAME = "PLUG";
	
	/**
	 * Values for loadCluster's clusterClass. NONE aggregates all matching rows in one query, CITY
	 * groups by CITY and PROVINCE groups by PROVINCE. Any other value leaves the SQL string empty.
	 */
	public static final int NONE = 0;
	public static final int CITY = 1;
	public static final int PROVINCE = 2;

	public PlugDaoImp(de.greenrobot.dao.internal.DaoConfig aConfig) {
		super(aConfig);
	}

	public PlugDaoImp(de.greenrobot.dao.internal.DaoConfig aConfig, AbstractDaoSession daoSession) {
		super(aConfig, daoSession);
	}

	@Override
	protected void bindValues(SQLiteStatement stmt, Plug entity) {
	}

	/**
	 * The id is carried by the entity itself, so the SQLite row id is ignored and the existing id
	 * is returned.
	 */
	@Override
	protected String updateKeyAfterInsert(Plug entity, long rowId) {
		return entity.getId();
	}

	@Override
	protected String getKey(Plug entity) {
		// A null entity yields a null key instead of throwing.
		return entity != null ? entity.getId() : null;
	}

	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}

	@Override
	protected Plug readEntity(Cursor cursor, int offset) {
		return null;
	}

	@Override
	protected void readEntity(Cursor cursor, Plug entity, int offset) {
	}

	@Override
	protected String readKey(Cursor cursor, int offset) {
		return null;
	}

	/**
	 * Writes FAVORITE for one _id and returns the number of rows changed, which is 0 when no plug
	 * has that id. getFavoritePlug and isFavoritePlug test for 1, so 1 is the value that marks a
	 * favorite.
	 */
	public int updateFavorite(String plugId, int isFavorite){
		ContentValues cv = new ContentValues();
		cv.put("FAVORITE", isFavorite);
		return db.update(TABLENAME, cv, "_id=?", new String[]{plugId});
	}

	public Plug getPlugById(String plugId) {
		Plug plug = null;
		
		// A null or empty id skips the query. Any exception from the lookup is swallowed, so a
		// null result covers both "not found" and "query failed".
		if(plugId != null && !plugId.equals("")){
			try {
				plug = loadUniqueAndCloseCursor(db.rawQuery(
						"select * from " + TABLENAME + 
						" where _id = ?;", new String[]{plugId}));
			} catch (Exception e) {
			}
		}
		
		return plug;
	}
	
	public List<Plug> getPlugsByType(String plugType) {
		// After the substitution, type "0" loads every row; any other value keeps only rows whose
		// TYPE equals it.
		if(TextUtils.isEmpty(plugType)){
			plugType = "0";
		}
		if(plugType.equals("0")){
			return loadAllAndCloseCursor(db.rawQuery("select * from " + TABLENAME, null));
		}else{
			return loadAllAndCloseCursor(db.rawQuery("select * from " + TABLENAME + 
					" where TYPE = ?;", new String[]{plugType}));
		}
	}

	/**
	 * Uses the same selection as getPlugsByType but returns only the cursor's row count. The
	 * finally block closes the cursor even if counting throws.
	 */
	public int getPlugSizeByType(String plugType){
		if(plugType == null || plugType.equals("")){
			plugType = "0";
		}
		
		Cursor cursor = null;
		try {
			if(plugType.equals("0")){
				cursor = db.rawQuery("select * from " + TABLENAME, null);
			}else{
				cursor = db.rawQuery("select * from " + TABLENAME + 
						" where TYPE = ?;", new String[]{plugType});
			}
			return cursor.getCount();
			
		} finally{
			if(cursor != null){
				cursor.close();
			}
		}
	}
	
	/** 收藏的充电桩 */
	public List<Plug> getFavoritePlug(String plugType){
		// FAVORITE = 1 marks a favorite. Type "0", also substituted for null or empty, skips the
		// TYPE condition.
		List<Plug> list = null;
		
		if(plugType == null || plugType.equals("")){
			plugType = "0";
		}
		
		if(plugType.equals("0")){
			list = loadAllAndCloseCursor(db.rawQuery("select * from " + TABLENAME + 
					" where FAVORITE = 1;", null));
		}else{
			list = loadAllAndCloseCursor(db.rawQuery("select * from " + TABLENAME + 
					" where FAVORITE = 1 and TYPE = ?;", new String[]{plugType}));
		}
		return list;
	}
	
	
	/** 檢查桩是否有收藏 */
	public Boolean isFavoritePlug(String plugId){
		// Stays false when the id matches no row. Only a stored 1 counts as a favorite, so any
		// other integer reads as false.
		Boolean isFav = false;
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("select " + PlugDao.Properties.Favorite.columnName + 
					" from " + TABLENAME + 
					" where _id = ?;", 
					new String[]{plugId});
			if(cursor != null && cursor.moveToNext()){
				isFav = (cursor.getInt(0) == 1);
			}
		} finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return isFav;
	}
	
	public List<Plug> matchPlugByAddressAndCompany(String text, String plugType) {
		if(plugType == null || plugType.equals("")){
			plugType = "0";
		}
		// The text is wrapped as %text% for LIKE on COMPANY or ADDRESS, so "abc" matches any value
		// containing it. Any % or _ inside the text also acts as a wildcard. A non-"0" type adds a
		// PLUG_TYPE condition.
		String pattern = "%" + text + "%";
		if(plugType.equals("0")){
			return loadAllAndCloseCursor(db.rawQuery("select * from " + TABLENAME + 
					" where COMPANY like ? or ADDRESS like ?;", new String[]{pattern, pattern}));  
		}else{
			return loadAllAndCloseCursor(db.rawQuery("select * from " + TABLENAME + 
					" where (COMPANY like ? or ADDRESS like ?) and PLUG_TYPE = ?;",
					new String[]{pattern, pattern, plugType}));
		}
	}

	public int getDestinnationCount(String plugType) {
		int count = 0;
		Cursor cursor = null;
		if(plugType == null || plugType.equals("")){
			plugType = "0";
		}
		try {
			// Sums QUANTITY over rows with the given TYPE. The value in the first column is kept
			// as count, and count stays 0 when the cursor has no row.
			String SQL = "select sum(QUANTITY) as count " +
					"from " + TABLENAME + 
					" where TYPE = ?;";
			cursor = db.rawQuery(SQL, new String[]{plugType});
			if(cursor != null && cursor.moveToFirst()){
				do{
					count = cursor.getInt(0);
				}while(cursor.moveToNext());
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return count;
	}

	public long getCount() {
		Cursor cursor = null;
		long count = 0;
		try {
			// count(*) without grouping always yields exactly one row, so reading column 0 after
			// moveToFirst needs no row check.
			cursor = db.rawQuery("select count(*) from " + TABLENAME, null);
			cursor.moveToFirst();
			count = cursor.getLong(0);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return count;
	}
	
	/**
	 * A null centre returns an empty list. Otherwise the box extends 500 * 0.76 / 100000 = 0.0038
	 * on each side of both axes. For example, centre (30.0, 120.0) selects LAT between 29.9962 and
	 * 30.0038 and LNG between 119.9962 and 120.0038, with the bounds excluded.
	 */
	public List<Plug> loadData(LatLng latlng) {
		Cursor cursor = null;
		List<Plug> list = null;

		if (latlng == null) {
			list = new ArrayList<Plug>();
		} else {
			double latOffset = 500 * 0.76 / 100000;
			cursor = db.rawQuery("select * from " + TABLENAME
					+ " where (LAT < ? and "
					+ "LAT > ?) and ("
					+ "LNG < ? and "
					+ "LNG > ?);", new String[] {
					String.valueOf(latlng.latitude + latOffset),
					String.valueOf(latlng.latitude - latOffset),
					String.valueOf(latlng.longitude + latOffset),
					String.valueOf(latlng.longitude - latOffset) });
			list = loadAllAndCloseCursor(cursor);
		}

		return list;
	}

	/**
	 * Has two modes. In search-first mode only the keyword filters, or nothing if it is empty, and
	 * the corner points are ignored. Otherwise every filter clause ends in "and", so the clause
	 * chain can always be closed by the current-type expression followed by the coordinate box.
	 */
	public List<Plug> loadData(LatLng minPoint, LatLng maxPoint, FilterItem filterItem) {
		
		Cursor cursor = null;
		List<Plug> list = null;
		StringBuilder where = new StringBuilder("select * from " + TABLENAME);
		
		List<String> plugTypeList = filterItem.getPlugTypes();
		
		//Search first
		if(filterItem.isSearchFirst()){
			if(!TextUtils.isEmpty(filterItem.getKeyWord())){
				// Doubling single quotes keeps the keyword inside its SQL string literal; for
				// example, O'Neil becomes O''Neil.
				String keyWord = filterItem.getKeyWord().replace("'", "''");
				where.append(" where (COMPANY like '%"+keyWord+"%' or ADDRESS like '%"
						+keyWord+"%') ");
			}
			cursor = db.rawQuery(where.toString(), null);
			list = loadAllAndCloseCursor(cursor);
			
		}else{
			where.append(" where ");
			
			//Status
			if(filterItem.getShowStatusFree()){
				where.append(" STATUS in (0) and ");
			}else{
				where.append(" STATUS in (0,-1,-2,1,-9999) and "); 
			}
			
			//Owner
			if((filterItem.getShowOwnerPublic() || filterItem.getShowOwnerPrivate())
					&& !(filterItem.getShowOwnerPublic() && filterItem.getShowOwnerPrivate())){
				// Reached only when exactly one of public or private is set. When both or neither
				// are set, no owner clause is added.
				if(filterItem.getShowOwnerPublic()){
					where.append(" TYPE!='home' and ");
				}
				if(filterItem.getShowOwnerPrivate()){
					where.append(" TYPE='home' and ");
				}
			}
			if(filterItem.getShowCertifiedCharger()){
				where.append(" CERTIFIED_CHARGER = 1 and ");
			}
			
			//LINK
			if(filterItem.getShowStatusFree() || filterItem.getShowStatusOccupy() || filterItem.getShowStatusRepair()){
				//Do nothing...
			}else{
				// The link filter applies only when free, occupied and repair are all off. Then
				// offline selects LINK = 0; otherwise LINK = 1 is required.
				if(filterItem.getShowStatusOffline()){
					where.append(" LINK = 0 and ");
				}else{
					where.append(" LINK = 1 and ");
				}
			}
			
			//KeyWord
			if(!TextUtils.isEmpty(filterItem.getKeyWord())){
				String keyWord = filterItem.getKeyWord().replace("'", "''");
				where.append(" (COMPANY like '%"+keyWord+"%' or ADDRESS like '%"
						+keyWord+"%') and ");
			}
			
			// Arguments are collected in the order their ? placeholders appear in the SQL: plug
			// types first, then the four bounds.
			List<String> args = new ArrayList<String>();
			
			//PlugTypes
			if(plugTypeList != null && plugTypeList.size()>0){
				where.append(" PLUG_TYPE in (");
				StringBuilder tempSb = new StringBuilder();
				// For example, types [A, B] produce "?,?," and args [A, B]. The trailing comma is
				// cut next, giving PLUG_TYPE in (?,?).
				for (int i = 0; i < plugTypeList.size(); i++) {
					tempSb.append("?,");
					args.add(plugTypeList.get(i));
				}
				if(tempSb.toString().endsWith(",")){
					where.append(tempSb.substring(0,tempSb.toString().lastIndexOf(",")));
				}else{
					where.append(tempSb.toString());
				}
				where.append(") and ");
			}else{
				// With no plug types, only rows with a null PLUG_TYPE are kept, unless
				// isPlugTypeFilterFirst is set; in that case no plug-type clause is added at all.
				if(!filterItem.isPlugTypeFilterFirst()){
					where.append("( PLUG_TYPE is  null ) and ");
				}
			}
			
			// CURRENT_TYPE is tested as a bit field: show_dc contributes bit 0, show_ac bit 1 and
			// the industry socket bit 4. With all three off, only rows having none of those bits
			// set are kept. For example, CURRENT_TYPE 18 (binary 10010) has bits 1 and 4 set but
			// not bit 0.
			if(filterItem.getShow_dc()){
				where.append(" ((CURRENT_TYPE >> 0 & 1) ");
				if(filterItem.getShow_ac()){
					where.append(" || (CURRENT_TYPE >> 1 & 1) ");
					if(filterItem.getShow_industry_socket()){
						where.append(" || (CURRENT_TYPE >> 4 & 1)) ");
					}else{
						where.append(")");
					}
				}else{
					if(filterItem.getShow_industry_socket()){
						where.append(" || (CURRENT_TYPE >> 4 & 1)) ");
					}else{
						where.append(")");
					}
				}
			}else{
				if(filterItem.getShow_ac()){
					where.append(" ((CURRENT_TYPE >> 1 & 1) ");
					if(filterItem.getShow_industry_socket()){
						where.append(" || (CURRENT_TYPE >> 4 & 1)) ");
					}else{
						where.append(")");
					}
				}else{
					if(filterItem.getShow_industry_socket()){
						where.append(" (CURRENT_TYPE >> 4 & 1) ");
					}else{// 无任何一种类型充电桩
						where.append(" (CURRENT_TYPE >> 0 & 1) != 1 and (CURRENT_TYPE >> 1 & 1) != 1 and (CURRENT_TYPE >> 4 & 1) != 1 ");
					}
				}
			}
			where.append(" and (LAT < ? and LAT > ?) and (LNG > ? and LNG < ?);");
			
			// Bound in placeholder order: LAT < minPoint.latitude, LAT > maxPoint.latitude, LNG >
			// minPoint.longitude, LNG < maxPoint.longitude.
			String [] bounds = new String[] {
				String.valueOf(minPoint.latitude),
				String.valueOf(maxPoint.latitude),
				String.valueOf(minPoint.longitude),
				String.valueOf(maxPoint.longitude) 
			};
			args.addAll(Arrays.asList(bounds));
			
			cursor = db.rawQuery(where.toString(), args.toArray(new String[args.size()]));
			list = loadAllAndCloseCursor(cursor);
		}
		
		return list;
	}
	
	public List<Plug> loadDataByDistance(FilterItem filterItem) {
		
		// Uses the same filter construction as the two-corner loadData, but without owner or
		// certified clauses, and the status-free branch uses STATUS = 0. The box comes from the
		// filter's location and distance instead of two corners.
		Cursor cursor = null;
		List<Plug> list = null;
		StringBuilder where = new StringBuilder("select * from " + TABLENAME);
		
		List<String> plugTypeList = filterItem.getPlugTypes();
		
		//Search first
		if(filterItem.isSearchFirst()){
			if(!TextUtils.isEmpty(filterItem.getKeyWord())){
				String keyWord = filterItem.getKeyWord().replace("'", "''");
				where.append(" where (COMPANY like '%"+keyWord+"%' or ADDRESS like '%"
						+keyWord+"%') ");
			}
			cursor = db.rawQuery(where.toString(), null);
			list = loadAllAndCloseCursor(cursor);
			
		}else{
			where.append(" where ");
			
			//Status
			if(filterItem.getShowStatusFree()){
				where.append(" STATUS = 0 and ");
			}else{
				where.append(" STATUS in (0,-1,-2,1,-9999) and "); 
			}
			
			//LINK
			if(filterItem.getShowStatusFree() || filterItem.getShowStatusOccupy() || filterItem.getShowStatusRepair()){
				//Do nothing...
			}else{
				if(filterItem.getShowStatusOffline()){
					where.append(" LINK = 0 and ");
				}else{
					where.append(" LINK = 1 and ");
				}
			}
			
			//KeyWord
			if(!TextUtils.isEmpty(filterItem.getKeyWord())){
				String keyWord = filterItem.getKeyWord().replace("'", "''");
				where.append(" (COMPANY like '%"+keyWord+"%' or ADDRESS like '%"
						+keyWord+"%') and ");
			}
			
			List<String> args = new ArrayList<String>();
			
			//PlugTypes
			if(plugTypeList != null && plugTypeList.size()>0){
				where.append(" PLUG_TYPE in (");
				StringBuilder tempSb = new StringBuilder();
				for (int i = 0; i < plugTypeList.size(); i++) {
					tempSb.append("?,");
					args.add(plugTypeList.get(i));
				}
				if(tempSb.toString().endsWith(",")){
					where.append(tempSb.substring(0,tempSb.toString().lastIndexOf(",")));
				}else{
					where.append(tempSb.toString());
				}
				where.append(") and ");
			}else{
				if(!filterItem.isPlugTypeFilterFirst()){
					where.append("( PLUG_TYPE is  null ) and ");
				}
			}
			
			if(filterItem.getShow_dc()){
				where.append(" ((CURRENT_TYPE >> 0 & 1) ");
				if(filterItem.getShow_ac()){
					where.append(" || (CURRENT_TYPE >> 1 & 1) ");
					if(filterItem.getShow_industry_socket()){
						where.append(" || (CURRENT_TYPE >> 4 & 1)) ");
					}else{
						where.append(")");
					}
				}else{
					if(filterItem.getShow_industry_socket()){
						where.append(" || (CURRENT_TYPE >> 4 & 1)) ");
					}else{
						where.append(")");
					}
				}
			}else{
				if(filterItem.getShow_ac()){
					where.append(" ((CURRENT_TYPE >> 1 & 1) ");
					if(filterItem.getShow_industry_socket()){
						where.append(" || (CURRENT_TYPE >> 4 & 1)) ");
					}else{
						where.append(")");
					}
				}else{
					if(filterItem.getShow_industry_socket()){
						where.append(" (CURRENT_TYPE >> 4 & 1) ");
					}else{// 无任何一种类型充电桩
						where.append(" (CURRENT_TYPE >> 0 & 1) != 1 and (CURRENT_TYPE >> 1 & 1) != 1 and (CURRENT_TYPE >> 4 & 1) != 1 ");
					}
				}
			}
			
			String [] bounds = null;
			if(filterItem.getLocation() != null){
				double length = filterItem.getDistance();
				// A non-negative distance is used directly as the half-width on both axes. For
				// example, location (30, 120) with distance 0.05 gives LAT in (29.95, 30.05) and
				// LNG in (119.95, 120.05).
				if (length >= 0) {
					
					where.append(" and ( LAT < ? and LAT > ?) and (LNG < ? and LNG > ?);");
					bounds = new String[] {
						String.valueOf(filterItem.getLocation().latitude + length),
						String.valueOf(filterItem.getLocation().latitude - length),
						String.valueOf(filterItem.getLocation().longitude + length),
						String.valueOf(filterItem.getLocation().longitude - length) 
					};
					args.addAll(Arrays.asList(bounds));
					cursor = db.rawQuery(where.toString(), args.toArray(new String[args.size()]));
					
				}else{
					// With a negative distance, or with no location, no box is appended and only
					// the plug-type arguments are bound.
					bounds = new String[] {};
					args.addAll(Arrays.asList(bounds));
					cursor = db.rawQuery(where.toString(), args.toArray(new String[args.size()]));
				}
			}else{
				cursor = db.rawQuery(where.toString(), args.toArray(new String[args.size()]));
			}
			
			list = loadAllAndCloseCursor(cursor);
		}
		
		return list;
	}
	
	
	/**
	 * 按城市或省份归类统计充电桩
	 */
	public List<Cluster> loadCluster(int clusterClass, FilterItem filterItem) {
		
		// Builds the same status, keyword and current-type conditions as the map queries, without
		// plug type, link or bounds. Each aggregated row becomes a Cluster holding a name, the row
		// count and the average LAT and LNG.
		Cursor cursor = null;
		List<Cluster> list = new ArrayList<Cluster>();
		filterItem.getPlugTypes();
		StringBuilder subWhere = new StringBuilder();
		
		subWhere.append(" where ");
		
		//Status
		if(filterItem.getShowStatusFree()){
			// Unlike the map queries, the status-free branch here also accepts STATUS -1.
			subWhere.append(" STATUS in (0,-1) and ");
		}else{
			subWhere.append(" STATUS in (0,-1,-2,1,-9999) and "); 
		}
		
		//KeyWord
		if(!TextUtils.isEmpty(filterItem.getKeyWord())){
			String keyWord = filterItem.getKeyWord().replace("'", "''");
			subWhere.append(" (COMPANY like '%"+keyWord+"%' or ADDRESS like '%"
					+keyWord+"%') and ");
		}
		
		if(filterItem.getShow_dc()){
			subWhere.append(" ((CURRENT_TYPE >> 0 & 1) ");
			if(filterItem.getShow_ac()){
				subWhere.append(" || (CURRENT_TYPE >> 1 & 1) ");
				if(filterItem.getShow_industry_socket()){
					subWhere.append(" || (CURRENT_TYPE >> 4 & 1)) ");
				}else{
					subWhere.append(")");
				}
			}else{
				if(filterItem.getShow_industry_socket()){
					subWhere.append(" || (CURRENT_TYPE >> 4 & 1)) ");
				}else{
					subWhere.append(")");
				}
			}
		}else{
			if(filterItem.getShow_ac()){
				subWhere.append(" ((CURRENT_TYPE >> 1 & 1) ");
				if(filterItem.getShow_industry_socket()){
					subWhere.append(" || (CURRENT_TYPE >> 4 & 1)) ");
				}else{
					subWhere.append(")");
				}
			}else{
				if(filterItem.getShow_industry_socket()){
					subWhere.append(" (CURRENT_TYPE >> 4 & 1) ");
				}else{// 无任何一种类型充电桩
					subWhere.append(" (CURRENT_TYPE >> 0 & 1) != 1 and (CURRENT_TYPE >> 1 & 1) != 1 and (CURRENT_TYPE >> 4 & 1) != 1 ");
				}
			}
		}
		
		String sql = "";
		switch (clusterClass) {
		case NONE:
			// No group by here, so all matching rows collapse into a single result row whose name
			// column is CITY.
			sql = "select CITY,count(*),AVG(LAT),AVG(LNG)" + 
					" from " + TABLENAME + subWhere.toString() + ";";
			break;
			
		case CITY:
			sql = "select CITY,count(*),AVG(LAT),AVG(LNG)" + 
					" from " + TABLENAME + 
					subWhere.toString() + " group by CITY;";
			break;
			
		case PROVINCE:
			sql = "select PROVINCE,count(*),AVG(LAT),AVG(LNG)" + 
					" from " + TABLENAME + 
					subWhere.toString() + " group by PROVINCE;";
			break;

		default:
			break;
		}
		
		// Rows are read in a loop. A failure while reading is printed, and the clusters gathered
		// so far are returned.
		cursor = db.rawQuery(sql, null);
		try {
			if(cursor != null && cursor.moveToFirst()){
				do{
					Cluster cluster = new Cluster();
					cluster.setName(cursor.getString(0));
					cluster.setCount(cursor.getInt(1));
					cluster.setLat(cursor.getDouble(2));
					cluster.setLng(cursor.getDouble(3));
					list.add(cluster);
				}while(cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}


	public long getCountByWord(Word wordItem) {
		Cursor cursor = null;
		
		StringBuilder sb = new StringBuilder();
		
		// every following condition starts with "and"
		sb.append(" where 1 = 1 ");
		
		if(wordItem.getShow_free_status()){
			sb.append(" and (STATUS = 0 or STATUS = -1) ");
		}
		
		// Only a type other than "0" adds a placeholder. Otherwise args stays null, matching a
		// query with no ? at all. getType must not be null, since equals is called on it.
		String[] args = null;
		if(!wordItem.getType().equals("0")){
			sb.append(" and PLUG_TYPE = ? ");
			args = new String[]{wordItem.getType()};
		}
		
		if(!TextUtils.isEmpty(wordItem.getText())){
			String text = wordItem.getText().replace("'", "''");
			sb.append(" and (COMPANY like '%"+text+"%' or ADDRESS like '%"+text+"%') ");
		}
		
		if(wordItem.getShow_dc()){
			sb.append(" and ((CURRENT_TYPE >> 0 & 1) ");
			if(wordItem.getShow_ac()){
				sb.append(" || (CURRENT_TYPE >> 1 & 1) ");
				if(wordItem.getShow_industry_socket()){
					sb.append(" || (CURRENT_TYPE >> 4 & 1)) ");
				}else{
					sb.append(")");
				}
			}else{
				if(wordItem.getShow_industry_socket()){
					sb.append(" || (CURRENT_TYPE >> 4 & 1)) ");
				}else{
					sb.append(")");
				}
			}
		}else{
			if(wordItem.getShow_ac()){
				sb.append(" and ((CURRENT_TYPE >> 1 & 1) ");
				if(wordItem.getShow_industry_socket()){
					sb.append(" || (CURRENT_TYPE >> 4 & 1)) ");
				}else{
					sb.append(")");
				}
			}else{
				if(wordItem.getShow_industry_socket()){
					sb.append(" and (CURRENT_TYPE >> 4 & 1) ");
				}else{// 无任何一种类型充电桩
					sb.append(" and (CURRENT_TYPE >> 0 & 1) != 1 and (CURRENT_TYPE >> 1 & 1) != 1 and (CURRENT_TYPE >> 4 & 1) != 1 ");
				}
			}
		}
		
		// show_complain keeps only rows whose BLACK_LIST is 0.
		if(wordItem.getShow_complain()){
			sb.append(" and BLACK_LIST = 0");
		}
		
		String sql = "select count(*) from " + TABLENAME + sb.toString() + ";";
		long count = 0;
		try {
			cursor = db.rawQuery(sql, args);
			cursor.moveToFirst();
			count = cursor.getLong(0);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return count;
	}
}
