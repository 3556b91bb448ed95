/*
 * Eager singleton that creates one UserDataRepository, one BusinessDataRepository and one
 * AppDataRepository when the class loads. Every getter returns those same instances, so all
 * callers share them.
 */
package com.zalderix.wl.owner.android.data;

public final class DataRepository {

    private static final DataRepository INSTANCE = new DataRepository();

    private final UserDataRepository userDataRepository;
    private final BusinessDataRepository businessDataRepository;
    private final AppDataRepository appDataRepository;

    /**
     * The constructor is private, so get() is the only way to reach these instances.
     */
    private DataRepository() {
        userDataRepository = new UserDataRepository();
        businessDataRepository = new BusinessDataRepository();
        appDataRepository = new AppDataRepository();
    }

    public static DataRepository get() {
        return INSTANCE;
    }

    public UserDataRepository getUserDataRepository() {
        return userDataRepository;
    }

    public BusinessDataRepository getBusinessDataRepository() {
        return businessDataRepository;
    }


    public AppDataRepository getAppDataRepository() {
        return appDataRepository;
    }
}
