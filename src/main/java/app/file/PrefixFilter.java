/*
 * Accepts directory entries whose names start with the stored prefix, compared case-sensitively by
 * String.startsWith.
 */
package app.file;

import java.io.File;
import java.io.FilenameFilter;

public final class PrefixFilter implements FilenameFilter {

    public final String prefix;
  
    public PrefixFilter(String prefix){
      this.prefix = prefix;
    }
    
    @Override
    public final boolean accept(File dir, String name) {
       
      return name.startsWith(prefix);
      
    }  
}
