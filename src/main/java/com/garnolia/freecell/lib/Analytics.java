/*
 * Declares how analytics are reported: a named custom event with string and numeric parameter
 * pairs, and purchases from two stores given a product ID, an ISO 4217 currency code, a base64
 * receipt and a quantity.
 */
package com.garnolia.freecell.lib;

import android.util.Pair;

public interface Analytics
{
	public void	recordCustomEvent( String				event,
								   Pair<String, String>[]	strings,
								   Pair<String, Number>[]	numbers );
	
	public void	recordGooglePlayPurchase( String		productID,
							   		  	  String		currencyCodeIso4217,
							   		  	  String		base64receipt,
							              int			quantity );

	public void	recordAmazonPurchase	( String		productID,
									  	  String		currencyCodeIso4217,
									  	  String		base64receipt,
									      int			quantity );
};
