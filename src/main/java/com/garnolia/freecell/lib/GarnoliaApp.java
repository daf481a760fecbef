/*
 * Application class that loads the native FreeCellLib library when the class is initialised.
 * During onCreate it records itself as the process-wide instance, so getContext and Get can reach
 * it from anywhere afterwards.
 */
package com.garnolia.freecell.lib;

import android.content.Context;

import androidx.multidex.MultiDexApplication;

import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class GarnoliaApp extends MultiDexApplication
{

    static {
        System.loadLibrary("FreeCellLib");
    }

    private static GarnoliaApp		instance;
	/**
	 * Throws NullPointerException if called before onCreate has stored the instance.
	 */
	public static Context			getContext()
									{ return instance.getApplicationContext(); }

	public static GarnoliaApp		Get( )
									{ return instance; }

	public static void safedk_BrainiumApp_onCreate_3a5cf96716886c658d84f8c1374d0432(GarnoliaApp app)
	{
		instance	= app;
		app.super$onCreate();
	}

	@Override
	public void onCreate()
	{
		Logger.d("SafeDK|SafeDK: App> Lcom/garnolia/freecell/lib/GarnoliaApp;->onCreate()V");
		// Runs before the helper that stores the instance and calls the superclass onCreate, so
		// the instance is still unset while this call runs.
		DexBridge.appClassOnCreateBefore(this);
		safedk_BrainiumApp_onCreate_3a5cf96716886c658d84f8c1374d0432(this);
	}

	private void super$onCreate()
	{
		super.onCreate();
	}
}
