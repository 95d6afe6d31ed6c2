/*
 * Connects a Couchbase Lite database to the rest of the app through local broadcasts. Peers write
 * to the database through a URL endpoint listener, or the app writes locally through saveDocument.
 * init opens the database and registers one change listener for each watched document ID. When one
 * of those documents appears, its handler reads a field or the whole body, sends a RECEIVE_REQUEST
 * broadcast, and deletes the document so the next write with that ID counts as a new request.
 * startEndpointListener exposes the same database to peers, so it needs init first, and shutdown
 * tears down listeners, endpoint and database in that order.
 */
package app.sync

import android.content.Context
import android.content.Intent
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.couchbase.lite.CouchbaseLite
import com.couchbase.lite.CouchbaseLiteException
import com.couchbase.lite.Database
import com.couchbase.lite.DatabaseChange
import com.couchbase.lite.DocumentChange
import com.couchbase.lite.ListenerPasswordAuthenticator
import com.couchbase.lite.ListenerToken
import com.couchbase.lite.MutableDocument
import com.couchbase.lite.URLEndpointListener
import com.couchbase.lite.URLEndpointListenerConfigurationFactory
import com.couchbase.lite.create

import db.DatabaseOpener

import com.google.gson.Gson

import network.AddressProvider

/**
 * Being a Kotlin object, one instance holds the database, endpoint listener and listener tokens
 * for the whole process, and every handler reads that shared state.
 */
object SyncManager2 {

    private val TAG = SyncManager2::class.java.simpleName
    /**
     * Set to the object itself on the first getInstance call, so it is never null after that call.
     */
    private var instance: SyncManager2? = null
    /**
     * Null until initDatabase opens the database and again after shutdown; every use goes through
     * ?. so calls made at those times do nothing instead of failing.
     */
    private var database: Database? = null

    //<================================================================>
    // Listeners
    //<================================================================>
    private var listener: URLEndpointListener? = null
    /**
     * Token for the database-wide listener; the tokens below are one per watched document ID and
     * are kept only so removeChangeListeners can unregister them.
     */
    private var databaseListenerToken: ListenerToken? = null
    private var productListenerToken: ListenerToken? = null
    private var tablesListenerToken: ListenerToken? = null
    private var salesTypeListenerToken: ListenerToken? = null
    private var saveOrderListenerToken: ListenerToken? = null
    private var updateOrderListenerToken: ListenerToken? = null
    private var retrieveOrderListenerToken: ListenerToken? = null
    private var moveTableListenerToken: ListenerToken? = null
    private var printBillListenerToken: ListenerToken? = null
    //<================================================================>
    // Listeners
    //<================================================================>

    fun getInstance(): SyncManager2? {
        if (instance == null) {
            instance = this
        }
        return instance
    }

    /**
     * Initializes the Couchbase Lite library and opens the database.
     *
     * @param context The application context.
     */
    fun init(context: Context) {
        // Must run before any database is opened, which is why it precedes initDatabase.
        CouchbaseLite.init(context)
        initDatabase(context)
    }

    private fun initDatabase(context: Context) {
        try {
            // Runs while database still points at any previously opened instance, so tokens from
            // an earlier init are removed from that database before the field is replaced; on the
            // first call every token is null and nothing happens.
            removeChangeListeners()
            // The database opened here is the one every listener below and the endpoint listener
            // are bound to.
            database = DatabaseOpener.open(context, "update")

            databaseListenerToken = database?.addChangeListener { onDatabaseChange(it) }

            // Fires only for the document whose ID is exactly PRODUCT; the lambda captures this
            // context and uses it for broadcasts as long as the registration lasts.
            productListenerToken = database?.addDocumentChangeListener("PRODUCT") {
                handleProductChange(context, it)
            }

            tablesListenerToken = database?.addDocumentChangeListener("TABLES") {
                handleTablesChange(context, it)
            }

            salesTypeListenerToken = database?.addDocumentChangeListener("SALES_TYPE") {
                handleSalesTypeChange(context, it)
            }

            saveOrderListenerToken = database?.addDocumentChangeListener("SAVE_ORDER") {
                handleSaveOrderChange(context, it)
            }

            updateOrderListenerToken = database?.addDocumentChangeListener("UPDATE_ORDER") {
                handleUpdateOrderChange(context, it)
            }

            retrieveOrderListenerToken = database?.addDocumentChangeListener("RETRIEVE_ORDER") {
                handleRetrieveOrderChange(context, it)
            }

            moveTableListenerToken = database?.addDocumentChangeListener("MOVE_TABLE") {
                handleMoveTableChange(context, it)
            }

            printBillListenerToken = database?.addDocumentChangeListener("PRINT_BILL") {
                handlePrintBillChange(context, it)
            }

        } catch (e: CouchbaseLiteException) {
            // A failure to open or register is only printed, so init returns normally and the
            // database field may stay null.
            e.printStackTrace()
        }
    }

    /**
     * Logs each changed ID; getDocument returns null for a deleted document, which is how
     * deletions are told apart from adds and updates.
     */
    private fun onDatabaseChange(it: DatabaseChange) {
        it.documentIDs.forEach { docId ->
            val doc = database?.getDocument(docId)
            if (doc != null) {
                Log.i(TAG, "DatabaseChangeEvent : $docId - Document was added/updated")
            } else {
                Log.i(TAG, "DatabaseChangeEvent : $docId - Document was deleted")
            }
        }
    }

    /**
     * A missing IS_FORCE_UPDATE reads as false, while DEVICE_ID must be present because of !!. The
     * later delete fires this same listener again; getDocument then returns null, so the second
     * pass only logs the deletion.
     */
    private fun handleProductChange(context: Context, it: DocumentChange) {
        val document = it.database.getDocument(it.documentID)
        if (document != null) {
            Log.i(TAG, "addDocumentChangeListener : ${it.documentID} - Document was added/updated")
            val isForceUpdate = document.getBoolean("IS_FORCE_UPDATE")
            val deviceId = document.getString("DEVICE_ID")!!
            sendRequest(context, "PRODUCT", deviceId, isForceUpdate = isForceUpdate)
            // Removing the request document means a peer that writes PRODUCT again creates a fresh
            // document, which triggers the handler again.
            it.database.delete(document)
        } else {
            // Document was deleted
            Log.i(TAG, "addDocumentChangeListener : ${it.documentID} - Document was deleted")
        }
    }

    /**
     * No fields are read: the presence of the TABLES document is the whole request, so the
     * broadcast carries an empty DATA.
     */
    private fun handleTablesChange(context: Context, it: DocumentChange) {
        val document = it.database.getDocument(it.documentID)
        if (document != null) {
            Log.i(TAG, "addDocumentChangeListener : ${it.documentID} - Document was added/updated")
            sendRequest(context, "TABLES", "")
            it.database.delete(document)
        } else {
            // Document was deleted
            Log.i(TAG, "addDocumentChangeListener : ${it.documentID} - Document was deleted")
        }
    }

    private fun handleSalesTypeChange(context: Context, it: DocumentChange) {
        val document = it.database.getDocument(it.documentID)
        if (document != null) {
            Log.i(TAG, "addDocumentChangeListener : ${it.documentID} - Document was added/updated")
            sendRequest(context, "SALES_TYPE", "")
            it.database.delete(document)
        } else {
            // Document was deleted
            Log.i(TAG, "addDocumentChangeListener : ${it.documentID} - Document was deleted")
        }
    }

    /**
     * The whole document is sent as JSON, and DEVICE_ID also goes into the DEVICE_ID extra. For
     * example, {DEVICE_ID: "d1", ITEMS: [...]} becomes DATA holding both keys, plus the extra
     * "d1".
     */
    private fun handleSaveOrderChange(context: Context, it: DocumentChange) {
        val document = it.database.getDocument(it.documentID)
        if (document != null) {
            Log.i(TAG, "addDocumentChangeListener : ${it.documentID} - Document was added/updated")
            val json = Gson().toJson(document.toMap())
            val mainThreadId = document.getString("DEVICE_ID")!!
            sendRequest(context, "SAVE_ORDER", json, mainThreadId)
            it.database.delete(document)
        } else {
            Log.i(TAG, "addDocumentChangeListener : ${it.documentID} - Document was deleted")
        }
    }

    /**
     * Same JSON path as SAVE_ORDER, but the DEVICE_ID extra keeps its empty default.
     */
    private fun handleUpdateOrderChange(context: Context, it: DocumentChange) {
        val document = it.database.getDocument(it.documentID)
        if (document != null) {
            Log.i(TAG, "addDocumentChangeListener : ${it.documentID} - Document was added/updated")
            val json = Gson().toJson(document.toMap())
            sendRequest(context, "UPDATE_ORDER", json)
            it.database.delete(document)
        } else {
            Log.i(TAG, "addDocumentChangeListener : ${it.documentID} - Document was deleted")
        }
    }

    /**
     * getInt yields 0 when ORDER_ID is missing or not a number, so DATA becomes "0"; ORDER_ID 42
     * becomes DATA "42".
     */
    private fun handleRetrieveOrderChange(context: Context, it: DocumentChange) {
        val document = it.database.getDocument(it.documentID)
        if (document != null) {
            Log.i(TAG, "addDocumentChangeListener : ${it.documentID} - Document was added/updated")
            val orderId = document.getInt("ORDER_ID")
            sendRequest(context, "RETRIEVE_ORDER", orderId.toString())
            it.database.delete(document)
        } else {
            Log.i(TAG, "addDocumentChangeListener : ${it.documentID} - Document was deleted")
        }
    }

    /**
     * Forwards the full document as JSON, with empty defaults for the device ID and force flag.
     */
    private fun handleMoveTableChange(context: Context, it: DocumentChange) {
        val document = it.database.getDocument(it.documentID)
        if (document != null) {
            Log.i(TAG, "addDocumentChangeListener : ${it.documentID} - Document was added/updated")
            val json = Gson().toJson(document.toMap())
            sendRequest(context, "MOVE_TABLE", json)
            it.database.delete(document)
        } else {
            Log.i(TAG, "addDocumentChangeListener : ${it.documentID} - Document was deleted")
        }
    }

    /**
     * Handled the same way as RETRIEVE_ORDER: only ORDER_ID is forwarded, as a decimal string.
     */
    private fun handlePrintBillChange(context: Context, it: DocumentChange) {
        val document = it.database.getDocument(it.documentID)
        if (document != null) {
            Log.i(TAG, "addDocumentChangeListener : ${it.documentID} - Document was added/updated")
            val orderId = document.getInt("ORDER_ID")
            sendRequest(context, "PRINT_BILL", orderId.toString())
            it.database.delete(document)
        } else {
            Log.i(TAG, "addDocumentChangeListener : ${it.documentID} - Document was deleted")
        }
    }

    //<================================================================>
    // Broadcasting Requests
    //<================================================================>
    /**
     * Sends a broadcast message with the specified document name, data, device ID, and force update flag.
     *
     * @param context The application context.
     * @param documentName The name of the document.
     * @param documentData The data to append.
     * @param mainThreadId The device ID.
     * @param isForceUpdate Flag indicating whether to force update.
     */
    fun sendRequest(context: Context, documentName: String, documentData: String, mainThreadId: String = "", isForceUpdate: Boolean = false) {
        // All four extras are always set, so a receiver can read each without checking; defaults
        // give DEVICE_ID "" and IS_FORCE_UPDATE false.
        val intent = Intent().apply {
            action = "RECEIVE_REQUEST"
            putExtra("DOCUMENT_NAME", documentName)
            putExtra("DATA", documentData)
            putExtra("DEVICE_ID", mainThreadId)
            putExtra("IS_FORCE_UPDATE", isForceUpdate)
        }
        sendLocalBroadcast(context, intent)
    }

    private fun sendLocalBroadcast(context: Context, intent: Intent) {
        // LocalBroadcastManager delivers only to receivers in this process registered for
        // RECEIVE_REQUEST; with none registered, the intent is dropped.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }
    //<================================================================>
    // Broadcasting Requests
    //<================================================================>

    //<================================================================>
    // Document Management
    //<================================================================>
    fun saveDocument(mutableDocument: MutableDocument) {
        try {
            database?.save(mutableDocument)
        } catch (e: CouchbaseLiteException) {
            e.printStackTrace()
            throw e
        }
    }
    //<================================================================>
    // Document Management
    //<================================================================>

    //<================================================================>
    // Endpoint Listener
    //<================================================================>
    fun startEndpointListener(context: Context, username: String, password: String) {
        val address = AddressProvider.getAddress(context)
        try {
            listener = createEndpointListener(address, username, password)
            listener?.start()

            Log.i(TAG, "updateDatabase-URLS are ${listener?.urls}")
            // The counts are read once, right after start, for logging and are not tracked
            // afterwards.
            val activeConnectionCount = listener?.status?.activeConnectionCount
            Log.d(TAG, "updateDatabase-activeConnectionCount count $activeConnectionCount")
            val connectionCount = listener?.status?.connectionCount
            Log.d(TAG, "updateDatabase-Connection count $connectionCount")

        } catch (e: Exception) {
            Log.e(TAG, "startEndpointListener-exception : $e")
        }
    }

    /**
     * Called only from shutdown; the field keeps the stopped listener object.
     */
    private fun stopEndpointListener() {
        listener?.stop()
    }
    //<================================================================>
    // Endpoint Listener
    //<================================================================>

    private fun createEndpointListener(address: String, authUsername: String, authPassword: String): URLEndpointListener {
        val config = URLEndpointListenerConfigurationFactory.create(
            database,
            address,
            55990,
            false,
            null,
            ListenerPasswordAuthenticator { username, password ->
                authenticate(authUsername, authPassword, username, password)
            },
            enableDeltaSync = false,
        )
        return URLEndpointListener(config)
    }

    /**
     * Both parts must match exactly, with case mattering: expected "pos"/"1234" and a peer sending
     * "POS"/"1234" gives false.
     */
    private fun authenticate(authUsername: String, authPassword: String, username: String, password: CharArray): Boolean {
        return username == authUsername && String(password) == authPassword
    }

    /**
     * Listeners are removed while the database is still set, the endpoint is stopped before the
     * database it serves is closed, and the field is nulled so later calls do nothing and init can
     * reopen. If the database is already null, the endpoint is not stopped either.
     */
    fun shutdown() {
        try {
            if (database != null) {
                removeChangeListeners()
                stopEndpointListener()
                database?.close()
                database = null
            }
        } catch (e: CouchbaseLiteException) {
            e.printStackTrace()
        }
    }

    /**
     * Each removal goes through the current database field, which is why initDatabase and shutdown
     * call this before reassigning or nulling it.
     */
    private fun removeChangeListeners() {
        databaseListenerToken?.let { database?.removeChangeListener(it) }
        productListenerToken?.let { database?.removeChangeListener(it) }
        tablesListenerToken?.let { database?.removeChangeListener(it) }
        salesTypeListenerToken?.let { database?.removeChangeListener(it) }
        saveOrderListenerToken?.let { database?.removeChangeListener(it) }
        updateOrderListenerToken?.let { database?.removeChangeListener(it) }
        retrieveOrderListenerToken?.let { database?.removeChangeListener(it) }
        moveTableListenerToken?.let { database?.removeChangeListener(it) }
        printBillListenerToken?.let { database?.removeChangeListener(it) }
    }

}
