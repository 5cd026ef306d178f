/*
 * Checks the plug queries against a fresh database for each test. store inserts a plug near the
 * test point and keeps it in a list, so that setters called afterwards reach the database only
 * through updateInTx(stored). nearby builds a filter around (30, 120); each test then turns filter
 * flags off or on one by one and compares the sorted ids that loadDataByDistance, loadData or
 * loadCluster return. The favourite and cluster queries are checked on the same stored plugs.
 */
package com.evteto.evclub.dao;

import com.amap.api.maps.model.LatLng;
import com.evteto.evclub.bean.Cluster;
import com.evteto.evclub.bean.FilterItem;
import com.evteto.evclub.bean.Plug;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PlugDaoTest {
    private PlugDao dao;
    /**
     * Every plug store makes, in order, so a test's later setters can be written in one
     * updateInTx.
     */
    private final List<Plug> stored = new ArrayList<Plug>();

    @Before
    public void setUp() throws Exception {
        // Db.session() drops the previous helper, so each test starts from an empty plug table.
        dao = Db.session().getPlugDao();
    }

    /**
     * An online free plug with AC and DC (CURRENT_TYPE bits 0 and 1), stored as the package download
     * does; changes made to it afterwards are written by updateInTx(stored).
     */
    private Plug store(String id, double lat, double lng) {
        Plug plug = new Plug(id);
        plug.setLat(lat);
        plug.setLng(lng);
        plug.setLink(1);
        plug.setCurrentType(3);
        // Replaces any plug with the same id, so storing an id twice keeps one row.
        dao.insertOrReplace(plug);
        stored.add(plug);
        return plug;
    }

    /** Around (30, 120) within 0.01 degrees (1.42 / 142), every current type shown. */
    private static FilterItem nearby() {
        FilterItem filter = new FilterItem();
        filter.setLocation(new LatLng(30.0, 120.0));
        filter.setDistance(1.42);
        filter.setShow_dc(true);
        filter.setShow_ac(true);
        filter.setShow_industry_socket(true);
        return filter;
    }

    /**
     * Sorted because the queries' order is not part of what is tested.
     */
    private static List<String> ids(List<Plug> plugs) {
        List<String> ids = new ArrayList<String>();
        for (Plug plug : plugs) {
            ids.add(plug.getId());
        }
        Collections.sort(ids);
        return ids;
    }

    @Test
    public void findsStoredPlugsWithinDistance() {
        store("a", 30.005, 120.005);
        // b is off by 0.005 and 0.008 degrees, still within 0.01; far is 0.02 north and falls
        // outside.
        store("b", 29.995, 119.992);
        store("far", 30.02, 120.0);
        assertEquals(Arrays.asList("a", "b"), ids(dao.loadDataByDistance(nearby())));
    }

    @Test
    public void statusFlagsPickStatusAndLink() {
        store("free", 30, 120);
        // setStatus and setLink change only the object held in stored until updateInTx writes
        // them.
        store("busy", 30, 120).setStatus(1);
        store("offline", 30, 120).setLink(0);
        dao.updateInTx(stored);
        FilterItem filter = nearby();
        // The filter is changed in place and never reset, so each assertion sees all the flags
        // switched before it.
        assertEquals(Arrays.asList("free", "offline"), ids(dao.loadDataByDistance(filter)));
        filter.setShowStatusFree(false);
        assertEquals(Arrays.asList("busy", "free", "offline"), ids(dao.loadDataByDistance(filter)));
        filter.setShowStatusOccupy(false);
        filter.setShowStatusRepair(false);
        assertEquals(Arrays.asList("offline"), ids(dao.loadDataByDistance(filter)));
        filter.setShowStatusOffline(false);
        // By now free, occupy, repair and offline are all switched off, and the result is the two
        // online plugs.
        assertEquals(Arrays.asList("busy", "free"), ids(dao.loadDataByDistance(filter)));
    }

    @Test
    public void plugTypesNarrowTheSearch() {
        store("t2", 30, 120).setPlugType(2);
        store("t5", 30, 120).setPlugType(5);
        store("none", 30, 120);
        dao.updateInTx(stored);
        FilterItem filter = nearby();
        assertEquals(Arrays.asList("none", "t2", "t5"), ids(dao.loadDataByDistance(filter)));
        // Types are given as strings; "7" matches no plug and adds nothing, while "none", which
        // has no type set, drops out.
        filter.setPlugTypes(Arrays.asList("5", "7"));
        assertEquals(Arrays.asList("t5"), ids(dao.loadDataByDistance(filter)));
        filter.setPlugTypes(new ArrayList<String>());
        filter.setPlugTypeFilterFirst(false);
        // With an empty type list and plug-type filtering no longer first, only the plug without a
        // type is found.
        assertEquals(Arrays.asList("none"), ids(dao.loadDataByDistance(filter)));
    }

    @Test
    public void currentTypeBitsPickPlugs() {
        store("dc", 30, 120).setCurrentType(1);
        store("ac", 30, 120).setCurrentType(2);
        store("socket", 30, 120).setCurrentType(16);
        store("nothing", 30, 120).setCurrentType(0);
        dao.updateInTx(stored);
        FilterItem filter = nearby();
        assertEquals(Arrays.asList("ac", "dc", "socket"), ids(dao.loadDataByDistance(filter)));
        filter.setShow_ac(false);
        filter.setShow_industry_socket(false);
        // With only show_dc left on, only the plug with value 1 is found, so bit value 1 is the
        // one show_dc reads.
        assertEquals(Arrays.asList("dc"), ids(dao.loadDataByDistance(filter)));
        filter.setShow_dc(false);
        // With all three current types off, the result is the plug whose bits are all zero.
        assertEquals(Arrays.asList("nothing"), ids(dao.loadDataByDistance(filter)));
    }

    @Test
    public void searchFirstMatchesKeywordAnywhere() {
        store("near", 30, 120).setCompany("O'Neil 充电站");
        // far lies a degree away from the filter's centre yet is found, because search-first
        // matches the keyword in the address as well as in the company.
        store("far", 31, 121).setAddress("西湖区 O'Neil 路");
        store("other", 30, 120).setCompany("别家");
        dao.updateInTx(stored);
        FilterItem filter = nearby();
        filter.setIsSearchFirst(true);
        // The apostrophe checks that a quote in the keyword still matches text containing it.
        filter.setKeyWord("O'Neil");
        assertEquals(Arrays.asList("far", "near"), ids(dao.loadDataByDistance(filter)));
    }

    /** The map's box: certified and owner filters apply there, with north-west and south-east corners. */
    @Test
    public void mapBoxAppliesCertifiedAndOwner() {
        store("certified", 30, 120).setCertifiedCharger(1);
        store("home", 30, 120).setType(Plug.HOME);
        store("public", 30, 120);
        // At latitude 32 this plug lies north of the box's 30.1 edge.
        store("outside", 32, 120);
        dao.updateInTx(stored);
        FilterItem filter = nearby();
        LatLng northWest = new LatLng(30.1, 119.9), southEast = new LatLng(29.9, 120.1);
        assertEquals(Arrays.asList("certified", "home", "public"), ids(dao.loadData(northWest, southEast, filter)));
        filter.setShowOwnerPublic(false);
        assertEquals(Arrays.asList("home"), ids(dao.loadData(northWest, southEast, filter)));
        filter.setShowOwnerPublic(true);
        // Public plugs are shown again first, so this result is narrowed by the certified flag
        // alone.
        filter.setShowCertifiedCharger(true);
        assertEquals(Arrays.asList("certified"), ids(dao.loadData(northWest, southEast, filter)));
    }

    @Test
    public void clustersByCityAndProvince() {
        // b and c lie outside nearby()'s distance, yet the assertions below count them.
        Plug a = store("a", 30.0, 120.0), b = store("b", 30.2, 120.4), c = store("c", 31.0, 121.0);
        a.setCity("杭州");
        b.setCity("杭州");
        c.setCity("宁波");
        a.setProvince("浙江");
        b.setProvince("浙江");
        c.setProvince("浙江");
        dao.updateInTx(stored);
        List<Cluster> cities = dao.loadCluster(PlugDaoImp.CITY, nearby());
        assertEquals(2, cities.size());
        // The order of the clusters is not relied on, so the Hangzhou one is picked by name.
        Cluster hangzhou = "杭州".equals(cities.get(0).getName()) ? cities.get(0) : cities.get(1);
        assertEquals(2, hangzhou.getCount());
        // The cluster point is the mean of its plugs: (30.0 + 30.2) / 2 = 30.1 and (120.0 + 120.4)
        // / 2 = 120.2.
        assertEquals(30.1, hangzhou.getLat(), 1e-9);
        assertEquals(120.2, hangzhou.getLng(), 1e-9);
        List<Cluster> provinces = dao.loadCluster(PlugDaoImp.PROVINCE, nearby());
        assertEquals(1, provinces.size());
        assertEquals("浙江", provinces.get(0).getName());
        assertEquals(3, provinces.get(0).getCount());
    }

    @Test
    public void favouriteIsSetAndReadBack() {
        store("a", 30, 120);
        assertFalse(dao.isFavoritePlug("a"));
        // updateFavorite answers the number of rows it changed: 1 for a stored id, 0 for
        // "missing".
        assertEquals(1, dao.updateFavorite("a", 1));
        assertTrue(dao.isFavoritePlug("a"));
        assertEquals(1, dao.getPlugById("a").getFavorite());
        dao.updateFavorite("a", 0);
        assertFalse(dao.isFavoritePlug("a"));
        assertEquals(0, dao.updateFavorite("missing", 1));
        assertFalse(dao.isFavoritePlug("missing"));
    }
}
