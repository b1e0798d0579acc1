/*
 * Constants shared across the app: a log tag, two network timeouts, request codes for activity and
 * permission results, a splash delay, a photo folder path, and service, login and billing
 * configuration strings.
 */
package com.jalbeza.app.bugs_lock_screen;

public interface Const {
	String TAG = "bugs-lock-screen";

	long READ_TIMEOUT = 30000;

	long CONNECTION_TIMEOUT = 30000;

	/**
	 * The five request codes all differ, so a result callback can tell which request it is
	 * answering.
	 */
	int RC_REQUEST = 10221;

	String TAG_CONTAINER_ID = "GTM-XXXXXXX";
	String PASSWORD = "ZnUjgTvaIBSxKkIdftQ3QGURDz==";
	String USERNAME = "Y29zbWlj";
	String URL = "https://api.app-vendor.example/";

	String PHOTO_DIRECTORY = "ZipperBugs/photos";
	String IMAGES_PATH = "sources";
	int REQUEST_CODE_OVERLAY = 5463;
	int REQUEST_CODE_ASK_PERMISSIONS_CAMERA = 1492;
	int REQUEST_CODE_ASK_PERMISSIONS_GET_ACCOUNTS = 1234;
	int REQUEST_CODE_ASK_PERMISSIONS_GALLERY = 1773;
	int SPLASH_TIMEOUT = 2000;
	String base64EncodedPublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAxE4aEBNV53ZAF/H1st/v/1XduJgaRbkDeLduVO0hnSGBOv8JBmvhG4e1xXp1HxK/TuNwLJsAoaouDVdODVGS6kBFWLoeyrSLWozwacjRvj5gr6FTmcSJ8sxyYBupgjhx/rC/tS6/J/VIyJRp03hpF1DxJ8G6RRrXAD0slS0FGd0kTj9GIY0vSJgw4PtAKqU20/7XmWftISvkjccoYFhWfd8qCxDnfX//nJIwuHP7Zc7ln0RhAFptcGkuFRt8fHEZhQmEnPqnZhJKIIKyh4C9arOrHDjxjJx7CwaXuy8k30ZEgDV7A3SGn32FgNxwaDCf9lv6X3pFrDJ6GQ1GlMFVlwIDAQAB";

}
