/*
 * Gathers static file routines for database setup and transfer: stream and channel copies,
 * rebuilding a database from numbered asset chunks, unpacking zip streams, and splitting SQL
 * script text into single statements. The stream-based helpers close the streams they are given
 * when they finish, so callers cannot reuse them afterwards. copyDatabase writes into a side file
 * and renames it over the target. parseSqlFile strips comments line by line before splitting on
 * semicolons.
 */
package com.calroRen.android.helper;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.zip.ZipInputStream;

public class FileHelper {
	
	/**
	 * Upper limit on the chunk files db1, db2 and so on that copyDatabase reads from assets/db.
	 */
	public static final int NUM_DB_FILE = 10;

	 public static void copyFile(InputStream from, OutputStream to)
		        throws IOException {

		    // Copies in 4096-byte blocks until read returns no more data, then flushes and closes
		    // the output and closes the input, the input even if closing the output throws.
		    try {
			    byte[] buf = new byte[4096];
			    int r;
			    while ((r = from.read(buf)) > 0) {
			        to.write(buf, 0, r);
			    }
				
		    } finally {
		    	try {
			        if (to != null) {
			        	try {
			        		to.flush();
			        	} finally {
			        		to.close();
			        	}
			        }
		    	} finally {
		        	if( from != null )
			        {
			            from.close();
			        }
		    	}
		    }

	}
	
	/*
	 * Copy database from files in /assets/db/ to the given database file
	 */
	public static void copyDatabase(Context myContext, File dbfile) throws IOException {
		
		// Build a (potentially temporary) database copy
		File copy = new File(dbfile.getCanonicalPath() + ".copy");
		byte[] buff = new byte[1024];
		AssetManager assets = null;
		InputStream is = null;
		OutputStream os = null;
		try {

			// Create input and output streams
			assets = myContext.getAssets();
			os = new FileOutputStream(copy);
			copy.createNewFile();
			
			// Copy the database files
			String[] filelist = assets.list("db");
			// binarySearch below needs a sorted array; exact-name matches work even though lexical
			// order puts db10 before db2.
			Arrays.sort(filelist);
			// Chunks are appended in numeric order and the first missing name ends the loop, so
			// with db1 to db3 present it copies three chunks and stops at i=4.
			for (int i=1; i<=NUM_DB_FILE; i++) {
				String chunkName = String.format("db%d", i);
				Log.i("Database", "Copying assets/db/" + chunkName + " to " + copy.getCanonicalPath());
				if(Arrays.binarySearch(filelist, chunkName)<0)
					break;
				
				is = assets.open("db/" + chunkName);
				// Every chunk is written to the same output stream, so the copy is the plain
				// concatenation of the chunks.
				while (true) {
					int read = is.read(buff);
					if (read == -1)
						break;
					os.write(buff, 0, read);
				}
				// Closed per chunk; the finally block closes the last stream again.
				is.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A copy that failed partway never replaces the database: the caller is told instead.
			copy.delete();
			throw e;
		} finally {

			// Free resources
			if (is != null) { is.close(); }
			// The rename runs only after the output is closed, so the target receives all bytes
			// written; after a failure the copy is gone and nothing is renamed.
			if (os != null) { os.close();

				Log.i("Database", "Copying complete!  Renaming " + copy.getCanonicalPath() + " to " + dbfile.getCanonicalPath());
				copy.renameTo(dbfile);
			}
		}	
	}
	
	/**
	 * Writes the data of every entry in the zip stream one after another into the single output,
	 * with no separators between entries. Returns false on an I/O error while reading; afterwards
	 * it flushes and closes the output, then closes the zip stream and the input.
	 */
	public static boolean unpackZip(InputStream from, OutputStream to) throws IOException
		{
		    ZipInputStream zis = null; 
		    try {
		    	zis = new ZipInputStream(new BufferedInputStream(from));
		    	
		    	while (zis.getNextEntry() != null) {
		    	    // Each block read goes straight to the output; the buffer is copied and reset
		    	    // each time, so it never holds more than one block.
		    	    ByteArrayOutputStream baos = new ByteArrayOutputStream();
		    	    byte[] buffer = new byte[1024];
		    	    int count;

		    	    while ((count = zis.read(buffer)) != -1) {
		    	        baos.write(buffer, 0, count);
		    	        byte[] bytes = baos.toByteArray();
		    	        to.write(bytes);
		    	        baos.reset();
		    	    }
		    	}
		    	return true;

		    } catch (java.io.IOException e) {
				e.printStackTrace();
		    	return false;
				
		    } finally {
		    	try {
			        if (to != null) {
			        	try {
			        		to.flush();
			        	} finally {
			        		to.close();
			        	}
			        }
		        	if(zis != null )
			        {
		        		zis.closeEntry();
			            zis.close();
			        }
		    	} finally {
		        	if( from != null )
			        {
			            from.close();
			        }
		    	}
		    }

	}
	
    /**
     * Opens both files and hands them to the stream copy, which closes them.
     */
    public static void copyFile(String src, String dst) throws IOException {
        FileInputStream in = new FileInputStream(src);
        try {
            copyFile(in, new FileOutputStream(dst));
        } finally {
            // Also closes the source when the destination cannot be opened.
            in.close();
        }
    }
    
    public static void copyFile(File src, File dst) throws IOException {
        FileInputStream in = new FileInputStream(src);
        try {
            copyFile(in, new FileOutputStream(dst));
        } finally {
            // Also closes the source when the destination cannot be opened.
            in.close();
        }
    }
    
    /**
     * Moves the whole file in a single channel transfer from position 0, then closes the output
     * channel even when closing the input channel throws.
     */
    public static void copyFile(FileInputStream src, FileOutputStream dst) throws IOException {
        FileChannel inChannel = src.getChannel();
        FileChannel outChannel = dst.getChannel();
        try
        {
            inChannel.transferTo(0, inChannel.size(), outChannel);
        }
        finally
        {
            try
            {
                if (inChannel != null)
                    inChannel.close();
            }
            finally
            {
                if (outChannel != null)
                    outChannel.close();
            }
        }
    }
    
    // get SQL things from file
    public static String[] parseSqlFile(String file) throws IOException {
    	// The reader built here is closed by parseSqlFile when it finishes.
    	return parseSqlFile(new BufferedReader(new FileReader(file)));
    }
    
    public static String[] parseSqlFile(InputStream file) throws IOException {
    	return parseSqlFile(new BufferedReader(new InputStreamReader(file)));
    }
    
    public static String[] parseSqlFile(Reader reader) throws IOException {
    	return parseSqlFile(new BufferedReader(reader));
    }
	
	/*
	 * Get rid of single-line comments and block comments and parse the incoming SQL into separate SQL commands
	 */
	public static String[] parseSqlFile(BufferedReader reader) throws IOException {
		
		StringBuilder sql = new StringBuilder();
		String line, multiLineComment = null;
		
		while((line = reader.readLine()) != null ) {
			// Trimming lets comment markers match after indentation.
			line = line.trim();
			
			if( multiLineComment == null )
			{
				// An opener that also ends on its own line is skipped whole and starts no block;
				// any SQL on a line that starts a comment is dropped with it.
				if( line.startsWith("/*") )
				{
					if( ! line.endsWith("*/") )
					{
						multiLineComment = "/*";
					}			
				}
				else if ( line.startsWith( "{" ) )
				{
					if( ! line.endsWith("}") )
					{
						multiLineComment = "{";
					}
				}
				else if( !( line.startsWith("--") || line.equals("") ) )
				{
					// The space keeps the words of a statement spread over several lines apart.
					sql.append(line).append(' ');
				}
			}
			else
			{
				if( multiLineComment.equals( "/*" ) )
				{
					// A block ends only on a line whose trimmed text ends with the closer; every
					// line inside it is skipped.
					if( line.endsWith("*/") )
					{
						multiLineComment = null;
					}
				}
				else if ( multiLineComment.equals( "{" ) )
				{
					if( line.endsWith("}") )
					{
						multiLineComment = null;
					}
				}
			}		
		}
		
		reader.close();
		
		// Splits on each semicolon and the whitespace after it; e.g. lines "CREATE TABLE t (" and
		// "id INTEGER);" build "CREATE TABLE t ( id INTEGER); ", which yields the single statement
		// "CREATE TABLE t ( id INTEGER)", as split drops trailing empty strings.
		return sql.toString().split(";\\s*");
		
	}

}
