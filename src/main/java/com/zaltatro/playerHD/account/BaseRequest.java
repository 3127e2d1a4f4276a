/*
 * Turns a Hashtable of parameters into a URL query string for subclasses, which supply the URL,
 * method and body. If setParams was never called, getQuery returns "".
 */
package com.zaltatro.playerHD.account;

import java.util.Hashtable;
import java.util.Set;

public abstract class BaseRequest implements RequestSpec{
	
	 protected Hashtable params;
	
	 @Override
	 public String getQuery() {
	      if (this.params == null || this.params.size() < 0)
	      {
	         return "";
	      }
	      StringBuilder ps = new StringBuilder();
	      ps.append("?");
	      Set keys = this.params.keySet();
	      // Keys must be Strings, or the cast throws ClassCastException. Keys are appended in
	      // table order and "hash" goes last, so {cmd=600, hash=x} gives "?cmd=600&hash=x".
	      for (Object key : keys) {
	    	  /**
	           * hash 参数放在最后
	           */
	   	if(!((String)key).equals("hash")){
	         ps.append(key).append("=").append(this.params.get(key)).append("&");
	   	}
	      }
	      if(keys.contains("hash")){
	    	 ps.append("hash").append("=").append(this.params.get("hash")).append("&");
	      }
	      // Drops the trailing "&". With an empty table this removes the lone "?" and yields "".
	      ps.deleteCharAt(ps.length() - 1);
	      return ps.toString();
	   }
	   
	  
	  public final void setParams(Hashtable params) {
		      this.params = params;
		   }
	  

}
