// Stand-in for greenDAO's DaoConfig (no served greenDAO takes SQLCipher types): table and columns of one DAO, read from its TABLENAME and Properties.
package de.greenrobot.dao.internal;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.identityscope.IdentityScope;
import de.greenrobot.dao.identityscope.IdentityScopeType;

import net.sqlcipher.database.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DaoConfig implements Cloneable {
    public final SQLiteDatabase db;
    public final String tablename;
    public final String[] allColumns;
    public final Property pkProperty;
    private IdentityScope<?, ?> identityScope;

    public DaoConfig(SQLiteDatabase db, Class<? extends AbstractDao<?, ?>> daoClass) {
        this.db = db;
        try {
            tablename = (String) daoClass.getField("TABLENAME").get(null);
            List<Property> properties = new ArrayList<Property>();
            Class<?> holder = Class.forName(daoClass.getName() + "$Properties", true, daoClass.getClassLoader());
            for (Field field : holder.getFields()) {
                if (field.getType() == Property.class && Modifier.isStatic(field.getModifiers())) {
                    properties.add((Property) field.get(null));
                }
            }
            // Equal ordinals are kept side by side in this stub, where greenDAO rejects duplicate
            // ordinals.
            Collections.sort(properties, new Comparator<Property>() {
                @Override
                public int compare(Property a, Property b) {
                    return a.ordinal - b.ordinal;
                }
            });
            allColumns = new String[properties.size()];
            Property pk = null;
            for (int i = 0; i < allColumns.length; i++) {
                Property property = properties.get(i);
                allColumns[i] = property.columnName;
                if (property.primaryKey) {
                    // With several primary-key properties the last one becomes the key here;
                    // greenDAO sets no key property in that case.
                    pk = property;
                }
            }
            pkProperty = pk;
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot read the properties of " + daoClass, e);
        }
    }

    /** A copy without identity scope, for one session. */
    @Override
    public DaoConfig clone() {
        try {
            DaoConfig copy = (DaoConfig) super.clone();
            copy.identityScope = null;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public void initIdentityScope(IdentityScopeType type) {
        identityScope = type == IdentityScopeType.None ? null : new IdentityScope<Object, Object>();
    }

    public IdentityScope<?, ?> getIdentityScope() {
        return identityScope;
    }
}
