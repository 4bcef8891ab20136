/*
 * Reads and writes entries in the Android contacts provider through a ContentResolver, and finds
 * each contact by its exact display name. getContactID turns a name into the provider's contact
 * id, or the text "0" when no contact has that name, and every other public method calls it before
 * doing its own work. Writes are built as a list of ContentProviderOperation steps and sent in one
 * applyBatch call. Batch failures are caught and logged, not thrown, so callers get no signal of
 * success or failure. Apart from the Contact that searchContact returns, results are reported only
 * through Log.
 */
package com.lanrerix.client.logic;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.util.Log;

import java.util.ArrayList;

public class ContactsManager
{
	private static final String TAG = "ContactsManager";
	/**
	 * Resolver given by the caller; every query and batch in this class goes through it, so it
	 * must be non-null before any method runs.
	 */
	private ContentResolver contentResolver;
	
	//联系人名称   
    private static final String COLUMN_NAME         = ContactsContract.Data.DATA1;   
    private static final String COLUMN_CONTACT_ID   = ContactsContract.Data.CONTACT_ID;
    
	//联系人电话   
    private static final String COLUMN_NUMBER       = ContactsContract.CommonDataKinds.Phone.NUMBER;   
    private static final String COLUMN_NUMBER_TYPE  = ContactsContract.CommonDataKinds.Phone.TYPE;
    
    /**
     * COLUMN_NAME and COLUMN_EMAIL both resolve to the generic DATA1 column of the Data table;
     * what it holds depends on the row's MIMETYPE, so each read or write of it is paired with a
     * mimetype value or a mimetype-specific URI.
     */
    private static final String COLUMN_EMAIL        = ContactsContract.CommonDataKinds.Email.DATA1;   
    private static final String COLUMN_EMAIL_TYPE   = ContactsContract.CommonDataKinds.Email.TYPE;
    
    /**
     * Rows in the Data table differ only by this column, which is why inserts set it explicitly
     * and updates filter on it.
     */
    private static final String COLUMN_MIMETYPE     = ContactsContract.Data.MIMETYPE;
    
    private static final String MIMETYPE_STRING_NAME  = ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE;
    private static final String MIMETYPE_STRING_PHONE = ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE;
    private static final String MIMETYPE_STRING_EMAIL = ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE;
    
    /**
     * Set through a back reference in inserts, so Data rows attach to the raw contact created
     * earlier in the same batch.
     */
    private static final String COLUMN_RAW_CONTACT_ID = ContactsContract.Data.RAW_CONTACT_ID;
    
    public ContactsManager(ContentResolver contentResolver)
    {
        this.contentResolver    = contentResolver;
    }
    
    /**
     * The returned Contact always carries the given name and the looked-up id; phone and email
     * fields are filled only when the id is not "0", otherwise they keep whatever a new Contact
     * holds.
     */
    public Contact searchContact(String contactName)
    {
        Log.w(TAG, "**search start**");
        Cursor localCursor;
        Contact storedContact       = new Contact();
        
        storedContact.setName(contactName);
        
        Log.d(TAG, "search name: " + storedContact.getName());
        
        String contactID            = getContactID(storedContact.getName());
        storedContact.setId(contactID);
        
        // "0" is the sentinel from getContactID meaning no contact matched the name.
        if(contactID.equals("0"))
        {
            Log.d(TAG, storedContact.getName() + " not exist. exit.");
        }
        else
        {
            Log.d(TAG, "find id: " + contactID);
            
            // Unlike getContactID, the id is pasted into the selection text inside quotes rather
            // than bound as an argument.
            localCursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[] {COLUMN_NUMBER, COLUMN_NUMBER_TYPE}, COLUMN_CONTACT_ID + "='" + contactID + "'",
                null, null);
            
            // Each row overwrites the number and type, so with two phone rows the Contact keeps
            // whichever row the cursor returns last; no sort order is requested.
            while (localCursor.moveToNext())
            {
                storedContact.setNumber(localCursor.getString(localCursor.getColumnIndex(COLUMN_NUMBER)));
                storedContact.setNumberType(localCursor.getString(localCursor.getColumnIndex(COLUMN_NUMBER_TYPE)));
                
                Log.d(TAG, "find number: " + storedContact.getNumber());
                Log.d(TAG, "find numberType: " + storedContact.getNumberType());
            }
            
            localCursor.close();
            
            // Email.DATA1 holds the address for email rows, queried the same way as phones; again
            // the last row read wins.
            localCursor = contentResolver.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                new String[] {COLUMN_EMAIL, COLUMN_EMAIL_TYPE}, COLUMN_CONTACT_ID + "='" + contactID + "'",
                null, null);
            
            while (localCursor.moveToNext())
            {
                storedContact.setEmail(localCursor.getString(localCursor.getColumnIndex(COLUMN_EMAIL)));
                storedContact.setEmailType(localCursor.getString(localCursor.getColumnIndex(COLUMN_EMAIL_TYPE)));
                
                Log.d(TAG, "find email: " + storedContact.getEmail());
                Log.d(TAG, "find emailType: " + storedContact.getEmailType());
            }
            
            localCursor.close();
        }
        
        Log.w(TAG, "**search end**");
        
        return storedContact;
    }
    
    /**
     * Matches DISPLAY_NAME exactly through a bound ? argument. If several contacts share the name,
     * only the first row's id is returned; with no match the result stays "0". String.valueOf
     * turns a null name into the text "null", which is then looked up.
     */
    public String getContactID(String contactName)
    {
        String           contactID      = "0";
        Cursor           nameCursor     = contentResolver.query(ContactsContract.Contacts.CONTENT_URI, new String[] {ContactsContract.Contacts._ID},
            ContactsContract.Contacts.DISPLAY_NAME + "=?", new String[] {String.valueOf(contactName)}, null);

        // On a fresh cursor moveToNext moves to the first row, so this reads at most one row.
        if(nameCursor.moveToNext())
        {
            contactID   = nameCursor.getString(nameCursor.getColumnIndex(ContactsContract.Contacts._ID));
        }
        
        // The cursor is closed whether or not a row was found.
        nameCursor.close();
        
        return contactID;
    }
    
    /**
     * Creates a raw contact, its name row and, when given, one phone row in a single batch. Email
     * fields of the Contact are not written here. Nothing is inserted when the name already exists
     * or is blank.
     */
    public void addContact(Contact newContact)
    {
        Log.w(TAG, "**add start**");
        String contactID;
        
        ArrayList<ContentProviderOperation> operationList       = new ArrayList<ContentProviderOperation>();
        ContentProviderOperation.Builder    builder             = null;
        
        contactID = getContactID(newContact.getName());
        
        // The existence check runs before the blank check, so a blank name is still looked up once
        // before being rejected.
        if(!contactID.equals("0"))
        {
            Log.d(TAG, "contact already exist. exit.");
        }
        else if(newContact.getName().trim().equals(""))
        {
        	Log.d(TAG, "contact name is empty. exit.");
        }
        else
        {
            // 插入一个空的RawContacts
            builder                 = ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI);
            // Null account type and name leave the raw contact without an account.
            builder.withValue("account_type", null);
            builder.withValue("account_name", null);
            // This insert must stay at index 0 of the list, because the later steps use a back
            // reference to index 0 to get the new raw contact id.
            operationList.add(builder.build());
            
            // 添加名称
            builder                 = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
            //withValueBackReference的第二个参数表示引用第0个操作新插入的RawContacts的id
            builder.withValueBackReference(COLUMN_RAW_CONTACT_ID, 0);
            builder.withValue(COLUMN_MIMETYPE, MIMETYPE_STRING_NAME);
            builder.withValue(COLUMN_NAME, newContact.getName());
            operationList.add(builder.build());
            Log.d(TAG, "add name: " + newContact.getName());
            
            // 添加电话
            if(!newContact.getNumber().trim().equals(""))
            {
                builder                 = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
                builder.withValueBackReference(COLUMN_RAW_CONTACT_ID, 0);
                builder.withValue(COLUMN_MIMETYPE, MIMETYPE_STRING_PHONE);
                builder.withValue(COLUMN_NUMBER, newContact.getNumber());
                builder.withValue(COLUMN_NUMBER_TYPE, newContact.getNumberType());
                operationList.add(builder.build());
                Log.d(TAG, "add number: " + newContact.getNumber());
            }
            
            // 批量添加
            try
            {  
                // All operations run in one applyBatch call; any exception is caught and only its
                // message is logged.
                contentResolver.applyBatch(ContactsContract.AUTHORITY, operationList);
                
                Log.d(TAG, "add contact success.");
            }
            catch(Exception e)
            {  
                Log.d(TAG, "add contact failed.");
                Log.e(TAG, e.getMessage());
            }
        }
        
        Log.w(TAG, "**add end**");
    }
    
    /**
     * Same flow as addContact, but writes one phone row per entry of the list, all sharing
     * newContact's number type. A null list gives a name-only contact; newContact's own number is
     * not written.
     */
    public void addContact1(Contact newContact,ArrayList<String> number )
    {
        Log.w(TAG, "**add start**");
        String contactID;
       
        ArrayList<ContentProviderOperation> operationList       = new ArrayList<ContentProviderOperation>();
        ContentProviderOperation.Builder    builder             = null;
        // Read while the list is still empty, so i is 0, the index of the raw-contact insert;
        // moving this line below the first add would make it 1 and point the back references at
        // the name row.
        int i=operationList.size();
        contactID = getContactID(newContact.getName());
        
        if(!contactID.equals("0"))
        {
            Log.d(TAG, "contact already exist. exit.");
        }
        else if(newContact.getName().trim().equals(""))
        {
        	Log.d(TAG, "contact name is empty. exit.");
        }
        else
        {
            // 插入一个空的RawContacts
            builder                 = ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI);
            builder.withValue("account_type", null);
            builder.withValue("account_name", null);
            operationList.add(builder.build());
            
            // 添加名称
            builder                 = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
            //withValueBackReference的第二个参数表示引用第0个操作新插入的RawContacts的id
            builder.withValueBackReference(COLUMN_RAW_CONTACT_ID, 0);
            builder.withValue(COLUMN_MIMETYPE, MIMETYPE_STRING_NAME);
            builder.withValue(COLUMN_NAME, newContact.getName());
            operationList.add(builder.build());
            Log.d(TAG, "add name: " + newContact.getName());
            
            // 添加电话
            if(number!=null){
            	 // Unlike addContact, entries are not trimmed or checked for blank text; each one
            	 // becomes its own phone row.
            	 for(int j=0;j<number.size();j++){
            		 builder                 = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI);
                     builder.withValueBackReference(COLUMN_RAW_CONTACT_ID, i);
                     builder.withValue(COLUMN_MIMETYPE, MIMETYPE_STRING_PHONE);
                     builder.withValue(COLUMN_NUMBER, number.get(j).toString());
                     builder.withValue(COLUMN_NUMBER_TYPE, newContact.getNumberType());
                     operationList.add(builder.build());
                     Log.d(TAG, "add number: " + newContact.getNumber());
            	 }
            }
           
            
            // 批量添加
            try
            {  
                contentResolver.applyBatch(ContactsContract.AUTHORITY, operationList);
                
                Log.d(TAG, "add contact success.");
            }
            catch(Exception e)
            {  
                Log.d(TAG, "add contact failed.");
                Log.e(TAG, e.getMessage());
            }
        }
        
        Log.w(TAG, "**add end**");
    }
    
    /**
     * Removes every raw contact and data row that carries the contact id found for the contact's
     * name, in one batch.
     */
    public void deleteContact(Contact contact)
    {
        Log.w(TAG, "**delete start**");
        ContentProviderOperation.Builder              builder           = null;
        ArrayList<ContentProviderOperation>           operationList     = new ArrayList<ContentProviderOperation>();
        String contactID                                                = getContactID(contact.getName());
        
        // 删除RawContacts
        builder                 = ContentProviderOperation.newDelete(ContactsContract.RawContacts.CONTENT_URI);
        // The id is appended unquoted and no "0" check is made first, so a name that is not found
        // gives the selection contact_id=0.
        builder.withSelection(ContactsContract.RawContacts.CONTACT_ID + "=" + contactID, null);
        operationList.add(builder.build());
        
        // 删除Data
        builder                 = ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI);
        builder.withSelection(ContactsContract.Data.CONTACT_ID + "=" + contactID, null);
        operationList.add(builder.build());
        
        Log.d(TAG, "delete contact: " + contact.getName());
        
        try
        {  
            contentResolver.applyBatch(ContactsContract.AUTHORITY, operationList);

            Log.d(TAG, "delete contact success");
        }
        catch (Exception e)
        {  
            Log.d(TAG, "delete contact failed");
            Log.e(TAG, e.getMessage());
        }
        
        Log.w(TAG, "**delete end**");
    }
    
    /**
     * Renames the source contact and, when the destination has a non-blank number, rewrites its
     * phone rows. It runs only when the source exists, the new name is not blank and the new name
     * is not already used.
     */
    public void updateContact(Contact sourceContact, Contact destinationContact)
    {
        Log.w(TAG, "**update start**");
        ContentProviderOperation.Builder      builder           = null;
        ArrayList<ContentProviderOperation>   operationList     = new ArrayList<ContentProviderOperation>();
        String contactID                                        = getContactID(sourceContact.getName());
        
        if(contactID.equals("0"))
        {
            Log.d(TAG, sourceContact.getName() + " not exist.");
        }
        else if(destinationContact.getName().trim().equals(""))
        {
        	Log.d(TAG, "contact name is empty. exit.");
        }
        else if(!(getContactID(destinationContact.getName()).equals("0")))
        {
            Log.d(TAG, destinationContact.getName() + "new contact name already exist. exit.");
        }
        else
        {
            // 更新名称
            builder                 = ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI);
            // Bound arguments limit the update to the name row of this contact.
            builder.withSelection(COLUMN_CONTACT_ID + "=? AND " + COLUMN_MIMETYPE + "=?",
                new String[] {contactID, MIMETYPE_STRING_NAME});
            // For the StructuredName row, DATA1 is the display-name column.
            builder.withValue(COLUMN_NAME, destinationContact.getName());
            operationList.add(builder.build());
            
            Log.d(TAG, "update name: " + destinationContact.getName());
            
            // 更新电话
            if(!destinationContact.getNumber().trim().equals(""))
            {
                builder                 = ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI);
                // The selection matches every phone row of the contact, so a contact with two
                // numbers ends with both set to the same value; a contact with no phone row gets
                // none added.
                builder.withSelection(COLUMN_CONTACT_ID + "=? AND " + COLUMN_MIMETYPE + "=?",
                    new String[] {contactID, MIMETYPE_STRING_PHONE});
                builder.withValue(COLUMN_NUMBER, destinationContact.getNumber());
                builder.withValue(COLUMN_NUMBER_TYPE, destinationContact.getNumberType());
                operationList.add(builder.build());
                Log.d(TAG, "update number: " + destinationContact.getNumber());
            }
            
            try
            {  
                contentResolver.applyBatch(ContactsContract.AUTHORITY, operationList);

                Log.d(TAG, "update success");
            }
            catch(Exception e)
            {  
                Log.d(TAG, "update failed");
                Log.e(TAG, e.getMessage());
            }
        }
        
        Log.w(TAG, "**update end**");
    }

}
