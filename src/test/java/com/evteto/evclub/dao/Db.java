package com.evteto.evclub.dao;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * The session of a fresh database: Robolectric gives each test a new application and data folder,
 * while DaoHelper keeps its first instance for the whole JVM, so that instance is dropped first.
 */
final class Db {
    static DaoSession session() throws Exception {
        Field instance = DaoHelper.class.getDeclaredField("Instance");
        instance.setAccessible(true);
        DaoHelper old = (DaoHelper) instance.get(null);
        if (old != null) {
            old.close();
        }
        instance.set(null, null);
        return DaoHelper.Instance(RuntimeEnvironment.getApplication()).getDaoSession();
    }
}
