/*
 * Lazily created singleton over the error code table. init stores a static context, and
 * getInstance builds the instance once and creates the table. The synchronized methods turn
 * ErrorCode values into ErrorCodeBean rows to save, delete and query them. Every DbException is
 * printed and swallowed, so failures show only as missing rows or null results. These methods
 * share the instance lock, so they do not interleave with each other.
 */
package com.velravik.sdk.errorcode.db;

import android.content.Context;

import com.velravik.sdk.database.DbService;
import com.velravik.sdk.database.xutils.exception.DbException;
import com.velravik.sdk.database.xutils.sqlite.Selector;
import com.velravik.sdk.database.xutils.sqlite.WhereBuilder;

import java.util.List;

/**
 * 错误码数据库接口
 */
public class ErrorCodePortDb extends DbService{

    private static Context sContext;
    /**
     * Volatile so that the double-checked locking in getInstance publishes an instance only after
     * its table creation has been attempted.
     */
    private static volatile ErrorCodePortDb mErrorCodePortDb;
    
    private ErrorCodePortDb(Context context)
    {
        super(context);
    }
    
    private void createDB() {

        try {
            getDb().createTableIfNotExist(ErrorCodeBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    
    public static final ErrorCodePortDb getInstance(){
        // The context check runs only while no instance exists. Later init calls change sContext
        // but not the instance already built.
        if (mErrorCodePortDb == null) {
            if(sContext == null)
            {
                throw new IllegalStateException("ErrorCodePortDb should call method init() first");
            }
            synchronized(ErrorCodePortDb.class)
            {
                if(mErrorCodePortDb == null)
                {
                    ErrorCodePortDb instance = new ErrorCodePortDb(sContext);
                    instance.createDB();
                    mErrorCodePortDb = instance;
                }
            }
        }
        
        return mErrorCodePortDb;
    }
    
    public synchronized void addItem (ErrorCode errorCode){
        ErrorCodeBean errorCodeBean = new ErrorCodeBean();
        errorCodeBean.setCodeNum(errorCode.getCodeNum());
        errorCodeBean.setCodeString(errorCode.getCodeString());
        errorCodeBean.setCodeType(errorCode.getCodeType().getInt());
        errorCodeBean.setLanguageType(errorCode.getLanguageType());
        try {
            getDb().save(errorCodeBean);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Each row is saved on its own, so a failing save is printed and the loop goes on with the
     * rest.
     */
    public synchronized void addItems (List<ErrorCode> errorCodes){
        for (ErrorCode errorCode : errorCodes) {
            ErrorCodeBean errorCodeBean = new ErrorCodeBean();
            errorCodeBean.setCodeNum(errorCode.getCodeNum());
            errorCodeBean.setCodeString(errorCode.getCodeString());
            errorCodeBean.setCodeType(errorCode.getCodeType().getInt());
            errorCodeBean.setLanguageType(errorCode.getLanguageType());
            try {
                getDb().save(errorCodeBean);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }
    
    public synchronized void deleteItem(ErrorCode errorCode){
        try {
            getDb().delete(
                    ErrorCodeBean.class,
                    WhereBuilder.b().expr("codeNum", "=", errorCode.getCodeNum())
                            .and("codeType", "=", errorCode.getCodeType().getInt())
                            .and("languageType", "=", errorCode.getLanguageType()));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    
    public synchronized void deleteType(ErrorCode errorCode){
        try {
            getDb().delete(
                    ErrorCodeBean.class,
                    WhereBuilder.b().expr("codeType", "=", errorCode.getCodeType().getInt())
                            .and("languageType", "=", errorCode.getLanguageType()));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Matches on the same three fields as ErrorCode.equals. A DbException leaves result null,
     * which yields null.
     */
    public synchronized String queryErrorCode(ErrorCode errorCode) {
        List<ErrorCodeBean> result = null;
        try {
            result = getDb()
                    .findAll(Selector.from(ErrorCodeBean.class).where("codeNum", "=", errorCode.getCodeNum())
                            .and("codeType", "=", errorCode.getCodeType().getInt())
                            .and("languageType", "=", errorCode.getLanguageType()));

        } catch (DbException e) {
            e.printStackTrace();
        }
        
        if (result != null && result.size() != 0) {
            // deleteType re-enters the lock this synchronized method already holds. For example,
            // two rows for 404/sdk/en remove every sdk/en row, so later lookups for that type and
            // language miss the database until rows are added again.
            if (result.size() > 1) {
                // Ambiguous entries: drop the whole type/language set
                deleteType(errorCode);
                return null;
            }else{
                ErrorCodeBean errorCodeBean = result.get(0);
                
                return errorCodeBean.getCodeString();
            }
        }else{
            return null;
        }
    }
    
    /**
     * Must run before the first getInstance call.
     */
    public static void init(Context context)
    {
        sContext = context;
    }
}
