/*
 * Gives one shared access point to a SQLite SITE table through the SqliteBuild4Apps helper. Each
 * public operation opens the static bdd handle, runs a single query or write, and closes it again.
 * Errors are logged in debug builds and otherwise swallowed, so callers see null, 0 or no effect
 * instead of exceptions. synchroSites builds on selectSites, deleteSite, updateSite and insertSite
 * to make the table match a list from the web service.
 */
package fr.valretia.android.builder4apps.builder.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import fr.valretia.android.builder4apps.builder.objects.Site;
import fr.valretia.android.builder4apps.builder.utils.ConfigVersion;

import java.util.ArrayList;
import java.util.List;

public class DatabaseBuild4Apps 
{
	private static final int 		DATA_BASE_VERSION 		= 	4;
	private static final String 	DATA_BASE_NAME 			= "Builder4AppDB";
	private static final String 	TAG 					= "DatabaseBuilder4App";	
	
	/**
	 * One handle is shared by every method and instance; each operation opens it at the start and
	 * closes it at the end, so operations must not overlap.
	 */
	private static SQLiteDatabase bdd;
	private static SqliteBuild4Apps sqliteBuild4Apps;
	private static DatabaseBuild4Apps myBdd = null;
	
	private static Context mContext;
	
	/**
	 * The helper is static, so any new instance replaces the helper that every instance uses.
	 */
	public  DatabaseBuild4Apps(Context context)
    {
    	sqliteBuild4Apps = new SqliteBuild4Apps(context, DATA_BASE_NAME, null, DATA_BASE_VERSION);
    }
    
	/**
	 * The first call creates the instance with the given context's application. Later calls return
	 * that same instance, though mContext is still overwritten.
	 */
	public static DatabaseBuild4Apps getInstance(Context context) 
    {
		mContext = context.getApplicationContext();
		
    	if(myBdd == null)
    	{
    		myBdd = new DatabaseBuild4Apps(mContext);

    		if (ConfigVersion.DEBUG) Log.i(TAG,"creation objet DataBase");
    	}
    	return myBdd;
    }
    /**
     * If the helper is null, bdd keeps its previous, possibly closed, value; this is why callers
     * check isOpen as well as null.
     */
    private void openWritableDatabase() throws SQLiteException
    {
        if (sqliteBuild4Apps != null) 
        {
            bdd = sqliteBuild4Apps.getWritableDatabase();
        } 
        else 
        {
        	if (ConfigVersion.DEBUG) Log.i(TAG,"sqliteOctopus is null");
        }
    }
    private static void openReadableDatabase() throws SQLiteException
    {
        if (sqliteBuild4Apps != null) 
        {
            bdd = sqliteBuild4Apps.getReadableDatabase();
        } 
        else 
        {
        	if (ConfigVersion.DEBUG) Log.i(TAG,"sqliteOctopus is null");
        }
    }
    /**
     * The reference survives the close, so bdd is non-null but closed after the first operation.
     */
    private static void closeDatabase()
    {
    	if(bdd != null)
    	{
    		bdd.close();
    	}
    	else
    	{
    		if (ConfigVersion.DEBUG) Log.i(TAG,"bdd is null");
    	}
    }

    /**
     * Returns a Site holding only the id, logo and name from the first matching row. It returns
     * null when no row matches, when the database is unavailable, or on error; order is not filled
     * in.
     */
    public Site selectSite(int id)
    {
    	if (ConfigVersion.DEBUG) Log.i(TAG,"Fct selectSite()");
    	
		Site site = null;
		Cursor cursor = null;
		
		// id is an int, so the concatenated SQL contains only digits.
		String selectQuery = "SELECT * FROM SITE WHERE ID = "+ id + " ORDER BY ORDRE ASC ";
		
		try
		{
			openReadableDatabase();
		}
		catch(SQLiteException e)
		{
			if (ConfigVersion.DEBUG) Log.e(TAG, e.getMessage());
		}
		try
		{
			// Failure to open was caught above, so execution still reaches here; a null or closed
			// handle only logs and leaves site null.
			if(bdd != null)
			{
				if(bdd.isOpen())
				{
					cursor = bdd.rawQuery(selectQuery, null);
					
					if(cursor != null)
					{
						if(cursor.getCount() == 0)
						{
							cursor.close();
						}
						else
						{
							site = new Site();
							cursor.moveToFirst();
			
							site.setId(cursor.getInt(SqliteBuild4Apps.NUM_COL_SITE_ID));
							site.setUrlLogo(cursor.getString(SqliteBuild4Apps.NUM_COL_SITE_LOGO));
							site.setName(cursor.getString(SqliteBuild4Apps.NUM_COL_SITE_NAME));
							
							cursor.close();
						}
					}
					else
					{
						if (ConfigVersion.DEBUG) Log.i(TAG,"cursor is not open");
					}
				}
				else
				{
					if (ConfigVersion.DEBUG) Log.i(TAG,"bdd is not open");
				}
			}
			else
			{
				if (ConfigVersion.DEBUG) Log.i(TAG,"bdd is null");
			}
		}
		catch (Exception e) 
		{
			if (ConfigVersion.DEBUG) Log.e(TAG,  e.getMessage());
			
			if(cursor != null)
				cursor.close();
			
			site = null;
		}
		// Reached on every path, including after a caught exception.
		closeDatabase();

    	return site;
    }

    /**
     * Adds one row from the Site's id, name, logo and order. Insert's result is not read, so
     * callers get no sign of whether a row was added.
     */
    public void insertSite(Site site)
    {
    	if (ConfigVersion.DEBUG) Log.i(TAG,"Fct insertSite()");
    	
        ContentValues values = new ContentValues();

        try
		{
        	openWritableDatabase();
		}
		catch(SQLiteException e)
		{
			if (ConfigVersion.DEBUG) Log.e(TAG,  e.getMessage());
		}

        // With a null site nothing is written, yet the database is still opened and closed.
        if (site != null) 
        {
        	try 
	        {
				values.put("ID", Integer.valueOf(site.getId()));
				values.put("NAME", site.getName());
				values.put("LOGO", site.getUrlLogo());
				values.put("ORDRE", site.getOrder());
			
				if (bdd != null) 
				{
					if (bdd.isOpen())
					{
						bdd.insert("SITE", null, values);
					}
					else 
					{
						if (ConfigVersion.DEBUG) Log.i(TAG,"bdd is not open");
					}
				}
				else 
				{
					if (ConfigVersion.DEBUG) Log.i(TAG,"bdd is null");
				}
			}
	        catch (Exception e) 
			{
	        	if (ConfigVersion.DEBUG) Log.e(TAG, e.getMessage());
			}
        }
        else 
        {
        	if (ConfigVersion.DEBUG) Log.i(TAG,"site is null");
		}
    	closeDatabase();
    	
    }

	
    /**
     * Overwrites the row whose ID equals the site's id; if no row matches, nothing is changed and
     * nothing is inserted.
     */
    public void updateSite(Site site) 
    {
    	if (ConfigVersion.DEBUG) Log.i(TAG,"Fct updateSite()");
    	
        ContentValues values = new ContentValues();

        try
		{
        	openWritableDatabase();
		}
		catch(SQLiteException e)
		{
			if (ConfigVersion.DEBUG)  Log.e(TAG,  e.getMessage());
		}

        if (site != null) 
        {
        	try 
	        {
				values.put("ID", site.getId());
				values.put("NAME", site.getName());
				values.put("LOGO", site.getUrlLogo());
				values.put("ORDRE", site.getOrder());
			
				if (bdd != null) 
				{
					if (bdd.isOpen())
					{
						bdd.update("SITE", values, "ID = ?", new String[] { String.valueOf(site.getId()) });
					}
					else 
					{
						if (ConfigVersion.DEBUG) Log.i(TAG,"bdd is not open");
					}
				}
				else 
				{
					if (ConfigVersion.DEBUG) Log.i(TAG,"bdd is null");
				}
			}
	        catch (Exception e) 
			{
	        	if (ConfigVersion.DEBUG) Log.e(TAG, e.getMessage());
			}
        }
        else 
        {
        	if (ConfigVersion.DEBUG) Log.i(TAG,"prestation is null");
		}
    	closeDatabase();
    	
    }

    /**
     * Returns the number of rows removed. It is 0 when no row has that id or the database could
     * not be opened; only IllegalStateException from delete is caught here.
     */
    public int deleteSite(int id) 
    {
    	if (ConfigVersion.DEBUG) Log.i(TAG,"Fct deleteSite()");

        int nb_row_removed = 0;
        
        try
		{
        	openWritableDatabase();
		}
		catch(SQLiteException e)
		{
			if (ConfigVersion.DEBUG) Log.e(TAG,  e.getMessage());
		}
        if (bdd != null) 
        {
        	if (bdd.isOpen())
			{
        		try 
        		{
        			nb_row_removed = bdd.delete("SITE", "ID = ?", new String[] { String.valueOf(id) });
        		} 
        		catch (IllegalStateException e) 
        		{
        			if (ConfigVersion.DEBUG) Log.e(TAG, e.getMessage());
        		}
			}
			else 
			{
				if (ConfigVersion.DEBUG) Log.i(TAG,"bdd is not open");
			}
		}
		else 
		{
			if (ConfigVersion.DEBUG) Log.i(TAG,"bdd is null");
		}
        closeDatabase();
        
        if (ConfigVersion.DEBUG) Log.i(TAG,"nb row removed : " + String.valueOf(nb_row_removed));

        return nb_row_removed;
    }
    
    /**
     * Returns every row ordered by ORDRE ascending. An empty table or an unavailable database
     * gives an empty list, while an exception during the query gives null.
     */
    public ArrayList<Site> selectSites()
    {
    	if (ConfigVersion.DEBUG) Log.i(TAG,"Fct selectSites()");
    	
		ArrayList<Site> listSites = new ArrayList<Site>();
		Site site;
		Cursor cursor = null;
		
		String selectQuery = "SELECT  *  FROM SITE ORDER BY ORDRE ASC ";
		
		try
		{
			openReadableDatabase();
		}
		catch(SQLiteException e)
		{
			if (ConfigVersion.DEBUG) Log.e(TAG,  e.getMessage());
		}
		try
		{
			if(bdd != null)
			{
				if(bdd.isOpen())
				{
					cursor = bdd.rawQuery(selectQuery, null);
					
					if(cursor != null)
					{
						if (cursor.moveToFirst())
						{
							if (ConfigVersion.DEBUG) Log.i(TAG,"-----------");
							do 
							{
								site = new Site();
				
								site.setId(cursor.getInt(SqliteBuild4Apps.NUM_COL_SITE_ID));
								site.setUrlLogo(cursor.getString(SqliteBuild4Apps.NUM_COL_SITE_LOGO));
								site.setName(cursor.getString(SqliteBuild4Apps.NUM_COL_SITE_NAME));
								site.setOrder(cursor.getInt(SqliteBuild4Apps.NUM_COL_SITE_ORDRE));
								
								if (site != null)
								{
									listSites.add(site);
								}
								
							} while (cursor.moveToNext());
						}
						cursor.close();
					}
					else
					{
						if (ConfigVersion.DEBUG) Log.i(TAG,"cursor is null");
					}
				}
				else
				{
					if (ConfigVersion.DEBUG) Log.i(TAG,"bdd is not open");
				}
			}
			else
			{
				if (ConfigVersion.DEBUG) Log.i(TAG,"bdd is null");
			}
		}
		catch (Exception e) 
		{
			if (ConfigVersion.DEBUG) Log.e(TAG,  e.getMessage());
			
			if(cursor != null)
				cursor.close();
			
			// null lets callers tell a failed read apart from an empty table; synchroSites stops
			// on it.
			listSites = null;
		}
		closeDatabase();

		if (ConfigVersion.DEBUG) 
		{
			if(listSites != null)Log.i(TAG,"number of prestations returned : " + listSites.size());
		}	
    	return listSites;
    	
    }
    /**
     * Synchronise les sites en bdd par rapport à ceux renvoyés par le WS
     * @param sitesWs liste de sites issue du WS
     */
    public void synchroSites(List<Site> sitesWs)
    {
    	// Each delete, update and insert below opens and closes the database on its own, with no
    	// enclosing transaction, so an error partway through leaves a partly synchronised table.
    	if (ConfigVersion.DEBUG) Log.i(TAG,"synchroSites()");
    	
    	// récupérer en bdd les sites
    	if(sitesWs != null)
    	{
    		// If this read fails, nothing is synchronised; if the table is empty, every incoming
    		// site is inserted.
    		List<Site> sitesBdd = selectSites();
    		if(sitesBdd != null)
	    	{    	
	    		// commencer par faire un delete des sites en base qui ne sont plus dans la liste
	    		for(int i=0; i<sitesBdd.size(); i++)
	    		{
	    			// Example: the table holds ids 1, 2 and 3 and the web service sends 2, 3 and
	    			// 4; id 1 is deleted here, 2 and 3 are updated, and 4 is inserted.
	    			if(isSiteInBdd(sitesBdd.get(i).getId(), sitesWs) == false)
	    			{
	    				deleteSite(sitesBdd.get(i).getId());
	    			}
	    		}
	    		
	    		// si il existe déjà et ne doit pas être delete, alors l'update
	    		// si elle n'éxiste pas en bdd, on fait un insert
	    		for(int j=0; j<sitesWs.size(); j++)
	    		{
	    			// sitesBdd is the snapshot taken before the deletions, but the ids deleted
	    			// above are absent from sitesWs, so they never match here.
	    			if(isSiteInBdd(sitesWs.get(j).getId(), sitesBdd))
	    			{
	    				updateSite(sitesWs.get(j));
	    			}
	    			else
	    				insertSite(sitesWs.get(j));
	    		}
	    	}
    		else
    		{
    			if (ConfigVersion.DEBUG) Log.i(TAG,"sitesBdd is null");
    		}
    	}
    	else
		{
			if (ConfigVersion.DEBUG) Log.i(TAG,"sitesWs is null");
		}
    }
    /** savoir si ce site éxiste dans la liste
     */
    private Boolean isSiteInBdd(Integer id, List<Site>liste)
    {
    	// Linear scan by id; a null list or a null id yields false.
    	if( (liste != null) && (id != null) )
    	{
    		for(int i=0; i<liste.size(); i++)
    		{
    			if( liste.get(i).getId() == id )
    				return true;
    		}
    	}
    	return false;
    }
    
    /**
     * Returns the ORDRE value of the site with that id, or 0 when it is missing or the read fails,
     * so 0 cannot be told apart from a stored order of 0.
     */
    public int selectPosSites(int id_site)
    {
    	if (ConfigVersion.DEBUG) Log.i(TAG,"Fct selectSites()");
    	
		int pos_site = 0;
		Cursor cursor = null;
		
		// id_site is an int, so only digits are concatenated into the SQL.
		String selectQuery = "SELECT  *  FROM SITE WHERE ID = "+id_site;
		
		try
		{
			openReadableDatabase();
		}
		catch(SQLiteException e)
		{
			if (ConfigVersion.DEBUG) Log.e(TAG,  e.getMessage());
		}
		try
		{
			if(bdd != null)
			{
				if(bdd.isOpen())
				{
					cursor = bdd.rawQuery(selectQuery, null);
					
					if(cursor != null)
					{
						if (cursor.moveToFirst())
						{
							if (ConfigVersion.DEBUG) Log.i(TAG,"-----------");

							pos_site = cursor.getInt(SqliteBuild4Apps.NUM_COL_SITE_ORDRE);
						}
						cursor.close();
					}
					else
					{
						if (ConfigVersion.DEBUG) Log.i(TAG,"cursor is null");
					}
				}
				else
				{
					if (ConfigVersion.DEBUG) Log.i(TAG,"bdd is not open");
				}
			}
			else
			{
				if (ConfigVersion.DEBUG) Log.i(TAG,"bdd is null");
			}
		}
		catch (Exception e) 
		{
			if (ConfigVersion.DEBUG) Log.e(TAG,  e.getMessage());
			
			if(cursor != null)
				cursor.close();
		}
		// Closed on every path, including after a caught exception.
		closeDatabase();
	
    	return pos_site;
    	
    }
    
}
