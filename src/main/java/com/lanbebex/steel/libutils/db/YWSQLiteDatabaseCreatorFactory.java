/*
 * Holds one process-wide IYWSQLiteDatabaseCreator in an eagerly created singleton; WuageProvider
 * reads it when opening a user database and installs a DatabaseCreator if none is set.
 */
package com.lanbebex.steel.libutils.db;

public class YWSQLiteDatabaseCreatorFactory {
    private static YWSQLiteDatabaseCreatorFactory instance = new YWSQLiteDatabaseCreatorFactory();

    public static YWSQLiteDatabaseCreatorFactory getInstance() {
        return instance;
    }

    private IYWSQLiteDatabaseCreator creator;

    public void setYWSQLiteDatabaseCreator(IYWSQLiteDatabaseCreator creator) {
        this.creator = creator;
    }

    public IYWSQLiteDatabaseCreator getYWSQLiteDatabaseCreator() {
        return creator;
    }
}
