/*
 * Keeps one Couchbase Lite database open, runs a continuous push-and-pull replicator against a
 * server at a given address, and turns database events into LocalBroadcastManager intents for
 * other code in the same process. initialize must run first: it starts the library and opens the
 * database into the shared companion field, and startReplication does nothing while that field is
 * null. Replicator status changes go through onReplicatorChange to handleReplicatorStatus, which
 * broadcasts a message and a reconnect flag. Listeners on fixed document IDs send each document to
 * receivers as JSON and then delete it. All state lives in the companion, so every SyncManager
 * object shares it.
 */
package app.sync

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import db.DatabaseOpener
import com.couchbase.lite.BasicAuthenticator
import com.couchbase.lite.Conflict
import com.couchbase.lite.ConflictResolver
import com.couchbase.lite.CouchbaseLite
import com.couchbase.lite.CouchbaseLiteException
import com.couchbase.lite.Database
import com.couchbase.lite.DatabaseChange
import com.couchbase.lite.Document
import com.couchbase.lite.DocumentChange
import com.couchbase.lite.ListenerToken
import com.couchbase.lite.MutableDocument
import com.couchbase.lite.Replicator
import com.couchbase.lite.ReplicatorActivityLevel
import com.couchbase.lite.ReplicatorChange
import com.couchbase.lite.ReplicatorConfigurationFactory
import com.couchbase.lite.ReplicatorType
import com.couchbase.lite.URLEndpoint
import com.couchbase.lite.create
import com.quarerio.syncdbsdk.R
import java.net.URI
import com.google.gson.Gson

/**
 * Holds no per-object state; the companion's instance is the object the static handlers call back
 * into.
 */
class SyncManager {

    /**
     * Receivers tell this intent apart from data intents by its action; it carries the status text
     * and whether the receiver should try to connect again.
     */
    private fun sendConnectionStatus(context: Context, message: String, needReconnect: Boolean) {
        val intent = Intent()
        intent.action = KEY_CONNECTION_STATUS
        intent.putExtra(KEY_STATUS, message)
        intent.putExtra(KEY_NEED_RECONNECT, needReconnect)
        sendLocalBroadcast(context, intent)
    }

    /**
     * Replaces any running replicator rather than adding a second one, so calling it again with a
     * new address or new credentials switches servers. The context is captured by the listener and
     * used for every later status broadcast.
     */
    fun startReplication(context: Context, ipAddress: String, username: String, password: String) {
        database?.let {
            // Removing the listener before stopping keeps status changes the old replicator
            // reports while stopping from reaching the broadcast path.
            replicatorListener?.remove()
            replicator?.stop()
            replicator = createReplicator(ipAddress, it, username, password)
            replicatorListener =
                replicator?.addChangeListener { change -> onReplicatorChange(context, change) }
            replicator?.start()
        }
    }

    private fun createReplicator(ipAddress: String, database: Database, username: String, password: String): Replicator{
        val url = "wss://$ipAddress:55990/update"
        val url1 = URI(url)
        val urlEndpoint = URLEndpoint(url1)
        Log.d(TAG, "initReplicatorConfiguration-urlEndpoint : $urlEndpoint")

        // Continuous push-and-pull replication with basic auth and the merging conflict resolver;
        // 20 retry attempts, 600 s max retry wait, 150 s heartbeat, only self-signed server certificates accepted.
        val config = ReplicatorConfigurationFactory.create(
            database,
            urlEndpoint,
            ReplicatorType.PUSH_AND_PULL,
            true,
            BasicAuthenticator(username, password.toCharArray()),
            null,
            null,
            null,
            null,
            null,
            null,
            MergeConflictResolver.instance,
            20,
            600,
            150,
            null,
            true
        )

        // Returned unstarted, so startReplication can attach its listener before start and no
        // early status change is lost.
        return Replicator(config)
    }

    /**
     * Must precede startReplication and saveDocument, and CouchbaseLite.init must run before any
     * database is opened. A repeat call reopens the database and registers every listener again.
     */
    fun initialize(context: Context) {
        CouchbaseLite.init(context)
        registerListeners(context)
    }

    private fun registerListeners(context: Context) {
        try {
            // Dropping the existing tokens first keeps a repeat initialize from stacking
            // listeners, which would make each change broadcast more than once. On the first call
            // every token is null and listOfNotNull skips them.
            listOfNotNull(databaseListener, productResponseListener, tablesResponseListener, salesTypeResponseListener,
                saveOrderResponseListener, updateOrderResponseListener, broadcastRetrieveTablesListener,
                retrieveOrderResponseListener, moveTableResponseListener).forEach { it.remove() }
            // The opened database replaces whatever the shared field held; saveDocument and
            // startReplication both read this field.
            database = DatabaseOpener.open(context, DATABASE_NAME)
            // Only logs; the work happens in the per-document listeners below.
            databaseListener = database?.addChangeListener { change -> onDatabaseChange(change) }

            // Each document listener watches one fixed document ID. Its handler deletes the
            // document after broadcasting it, so a later save under the same ID fires again. The
            // deletion also fires the listener, and there the handler finds no document and only
            // logs.
            productResponseListener =
                database?.addDocumentChangeListener(PRODUCT_RESPONSE) { change ->
                    onProductResponseChange(context, change)
                }

            tablesResponseListener =
                database?.addDocumentChangeListener(TABLES_RESPONSE) { change ->
                    onTablesResponseChange(context, change)
                }

            salesTypeResponseListener =
                database?.addDocumentChangeListener(SALES_TYPE_RESPONSE) { change ->
                    onSalesTypeResponseChange(context, change)
                }

            saveOrderResponseListener =
                database?.addDocumentChangeListener(SAVE_ORDER_RESPONSE) { change ->
                    onSaveOrderResponseChange(context, change)
                }

            updateOrderResponseListener =
                database?.addDocumentChangeListener(UPDATE_ORDER_RESPONSE) { change ->
                    onUpdateOrderResponseChange(context, change)
                }

            broadcastRetrieveTablesListener =
                database?.addDocumentChangeListener(BROADCAST_RETRIEVE_TABLES) { change ->
                    onBroadcastRetrieveTablesChange(context, change)
                }

            retrieveOrderResponseListener =
                database?.addDocumentChangeListener(RETRIEVE_ORDER_RESPONSE) { change ->
                    onRetrieveOrderResponseChange(context, change)
                }

            moveTableResponseListener =
                database?.addDocumentChangeListener(MOVE_TABLE_RESPONSE) { change ->
                    onMoveTableResponseChange(context, change)
                }
        } catch (e: CouchbaseLiteException) {
            e.printStackTrace()
            throw e
        }
    }

    /**
     * Does nothing while no database is open. Saving under one of the watched IDs fires that
     * handler locally as well, so the document gets broadcast and deleted on this device.
     */
    fun saveDocument(mutableDocument: MutableDocument) {
        try {
            database?.save(mutableDocument)
        } catch (e: CouchbaseLiteException) {
            e.printStackTrace()
            throw e
        }
    }

    /**
     * Handlers that pass only three arguments broadcast the default deviceId and isForceUpdate
     * false, so receivers always find all four extras.
     */
    private fun sendReceiveData(
        context: Context,
        documentName: String,
        data: String,
        deviceId: String = "",
        isForceUpdate: Boolean = false
    ) {
        val intent = Intent()
        intent.action = KEY_RECEIVE_DATA
        intent.putExtra(KEY_DOCUMENT_NAME, documentName)
        intent.putExtra(KEY_DATA, data)
        intent.putExtra(KEY_DEVICE_ID, deviceId)
        intent.putExtra(KEY_IS_FORCE_UPDATE, isForceUpdate)
        sendLocalBroadcast(context, intent)
    }

    /**
     * Delivery stays within this app's process; receivers registered with the system broadcast
     * mechanism do not get these intents.
     */
    private fun sendLocalBroadcast(context: Context, intent: Intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    /**
     * An error in the status takes priority over the activity level. Listed codes set
     * needReconnect true with a matching string; for example 10401 sends the unauthorized message
     * with true, while an unlisted code such as 42 sends the try-again message with false.
     */
    private fun handleReplicatorStatus(change: ReplicatorChange, context: Context) {
        var message: String?
        var needReconnect = false
        if (change.status.error != null) {
            val errorCode: Int = change.status.error!!.getCode()
            Log.e(TAG, "Error code ::  $errorCode")
            Log.e(TAG, "Error message ::  " + change.status.error!!.message)

            needReconnect = when (errorCode) {
                5024, 10404 -> {
                    message = context.getString(R.string.error_host_unreachable)
                    true
                }
                10401 -> {
                    message = context.getString(R.string.error_unauthorized)
                    true
                }
                111, 11001 -> {
                    message = context.getString(R.string.error_closed_by_server)
                    true
                }
                else -> {
                    message = context.getString(R.string.error_try_again)
                    false
                }
            }

            Log.e(TAG, "Error status :: $message")
        } else {
            // With no error, the activity level name is the message and needReconnect stays false;
            // an unmatched level gives an empty message.
            message = when (change.replicator.status.activityLevel) {
                ReplicatorActivityLevel.STOPPED -> "STOPPED"
                ReplicatorActivityLevel.OFFLINE -> "OFFLINE"
                ReplicatorActivityLevel.CONNECTING -> "CONNECTING"
                ReplicatorActivityLevel.IDLE -> "IDLE"
                ReplicatorActivityLevel.BUSY -> "BUSY"
                else -> ""
            }
            Log.e(TAG, "message :: $message")
        }
        // Every branch above assigns message, so the non-null assertion cannot fail.
        sendConnectionStatus(context, message!!, needReconnect)
    }

    companion object {

        /**
         * Name handed to DatabaseOpener when the database is opened.
         */
        const val DATABASE_NAME = "update"

        /**
         * Action and extra keys of the connection-status intent built by sendConnectionStatus.
         */
        const val KEY_CONNECTION_STATUS = "CONNECTION_STATUS"
        const val KEY_STATUS = "STATUS"
        const val KEY_NEED_RECONNECT = "NEED_RECONNECT"

        /**
         * Action and extra keys of the data intent built by sendReceiveData. KEY_DEVICE_ID and
         * KEY_IS_FORCE_UPDATE also name the fields read from incoming documents.
         */
        const val KEY_RECEIVE_DATA = "RECEIVE_DATA"
        const val KEY_DOCUMENT_NAME = "DOCUMENT_NAME"
        const val KEY_DATA = "DATA"
        const val KEY_DEVICE_ID = "DEVICE_ID"
        const val KEY_IS_FORCE_UPDATE = "IS_FORCE_UPDATE"

        /**
         * Document IDs the listeners watch. Each one is also sent as the DOCUMENT_NAME extra, so
         * receivers can tell which document a payload came from.
         */
        const val PRODUCT_RESPONSE = "PRODUCT_RESPONSE"
        const val TABLES_RESPONSE = "TABLES_RESPONSE"
        const val SALES_TYPE_RESPONSE = "SALES_TYPE_RESPONSE"
        const val SAVE_ORDER_RESPONSE = "SAVE_ORDER_RESPONSE"
        const val UPDATE_ORDER_RESPONSE = "UPDATE_ORDER_RESPONSE"
        const val BROADCAST_RETRIEVE_TABLES = "BROADCAST_RETRIEVE_TABLES"
        const val RETRIEVE_ORDER_RESPONSE = "RETRIEVE_ORDER_RESPONSE"
        const val MOVE_TABLE_RESPONSE = "MOVE_TABLE_RESPONSE"

        /**
         * Shared by registration, saving and every handler. It stays null until initialize
         * succeeds.
         */
        private var database: Database? = null

        /**
         * getInstance always returns this same object, so its nullable return type never actually
         * gives null.
         */
        @JvmField
        val instance = SyncManager()

        private var sharedInstance: SyncManager? = null

        @JvmStatic
        fun getInstance(): SyncManager? {
            if (sharedInstance == null) {
                sharedInstance = instance
            }
            return sharedInstance
        }

        /**
         * Tokens are kept so that registerListeners and startReplication can remove the old
         * registrations before adding new ones.
         */
        private var replicator: Replicator? = null
        private var replicatorListener: ListenerToken? = null
        private var databaseListener: ListenerToken? = null

        private var productResponseListener: ListenerToken? = null
        private var tablesResponseListener: ListenerToken? = null
        private var salesTypeResponseListener: ListenerToken? = null

        private var saveOrderResponseListener: ListenerToken? = null
        private var updateOrderResponseListener: ListenerToken? = null
        private var broadcastRetrieveTablesListener: ListenerToken? = null
        private var retrieveOrderResponseListener: ListenerToken? = null
        private var moveTableResponseListener: ListenerToken? = null

        private val TAG: String = SyncManager::class.java.simpleName

        /**
         * Static entry point for replicator events. It hands the change to the shared instance,
         * which owns the private status logic.
         */
        private fun onReplicatorChange(context: Context, change: ReplicatorChange) {
            Log.d(TAG, "update database - start")
            instance.handleReplicatorStatus(change, context)
            Log.d(TAG, "update database - end")
        }

        /**
         * Tells an add or update from a deletion by whether the document can still be read. The
         * deletions made by the handlers below show up here as deleted.
         */
        private fun onDatabaseChange(databaseChange: DatabaseChange) {
            for (docID in databaseChange.documentIDs) {
                val doc = database?.getDocument(docID)
                if (doc != null) Log.i(TAG, "DatabaseChangeEvent : " + docID + " - Document was added/updated") else Log.i(TAG, "DatabaseChangeEvent : " + docID + " - Document was deleted")
            }
        }

        /**
         * Sends the product payload together with the device ID and force flag from the document.
         * The document must carry a DEVICE_ID string, or the assertion throws before the broadcast
         * and the delete. getBoolean gives false when the flag is absent.
         */
        private fun onProductResponseChange(context: Context, change: DocumentChange) {
            val doc = change.database.getDocument(change.documentID)
            if (doc != null) {
                Log.i(TAG, "addDocumentChangeListener : " + change.documentID + " - Document was added/updated")
                // This listener only fires for PRODUCT_RESPONSE, so this reads the same document
                // as doc. The payload is its whole map as JSON, flag and device ID included, for
                // example {"DEVICE_ID":"d1","IS_FORCE_UPDATE":true,...}.
                val obj = change.database.getDocument(PRODUCT_RESPONSE)
                val deviceId = doc.getString("DEVICE_ID")!!
                val isForceUpdate = doc.getBoolean(KEY_IS_FORCE_UPDATE)
                val paramMap = Gson().toJson(obj?.toMap())
                Log.d(TAG, "paramMap : $paramMap")
                Log.d(TAG, "paramMap : $isForceUpdate")
                instance.sendReceiveData(context, PRODUCT_RESPONSE, paramMap, deviceId, isForceUpdate)
                // The JSON string is already in the intent, so deleting the document now does not
                // empty the payload. The deletion fires this listener again, which takes the else
                // branch, and the replicator pushes the deletion to the server.
                change.database.delete(doc)
            } else Log.i(TAG, "addDocumentChangeListener : " + change.documentID + " - Document was deleted")
        }

        /**
         * Same read, broadcast and delete cycle for tables, with no device ID or force flag.
         */
        private fun onTablesResponseChange(context: Context, change: DocumentChange) {
            val doc = change.database.getDocument(change.documentID)
            if (doc != null) {
                Log.i(TAG, "addDocumentChangeListener : " + change.documentID + " - Document was added/updated")

                val paramMap = Gson().toJson(
                        change.database.getDocument(TABLES_RESPONSE)?.toMap())

                Log.d(TAG, "paramMap : $paramMap")

                instance.sendReceiveData(
                        context,
                        TABLES_RESPONSE,
                        paramMap
                )

                change.database.delete(doc)
            } else Log.i(TAG, "addDocumentChangeListener : " + change.documentID + " - Document was deleted")
        }

        /**
         * Sales-type payloads follow the same cycle; obj is the same document as doc here.
         */
        private fun onSalesTypeResponseChange(context: Context, change: DocumentChange) {
            val doc = change.database.getDocument(change.documentID)
            if (doc != null) {
                Log.i(TAG, "addDocumentChangeListener : " + change.documentID + " - Document was added/updated")

                val obj = change.database.getDocument(SALES_TYPE_RESPONSE)
                val paramMap = Gson().toJson(
                        obj?.toMap()
                )

                Log.d(TAG, "paramMap : $paramMap")

                instance.sendReceiveData(
                        context,
                        SALES_TYPE_RESPONSE,
                        paramMap
                )

                change.database.delete(doc)
            } else Log.i(TAG, "addDocumentChangeListener : " + change.documentID + " - Document was deleted")
        }

        /**
         * Like the product handler, this needs a DEVICE_ID string in the document, which it sends
         * so receivers can match the response to a device; no force flag is read.
         */
        private fun onSaveOrderResponseChange(context: Context, change: DocumentChange) {
            val doc = change.database.getDocument(change.documentID)
            if (doc != null) {
                Log.i(TAG, "addDocumentChangeListener : " + change.documentID + " - Document was added/updated")
                val paramMap = Gson().toJson(
                        change.database.getDocument(SAVE_ORDER_RESPONSE)?.toMap()
                )
                val deviceId = doc.getString(KEY_DEVICE_ID)!!

                Log.d(TAG, "paramMap : $paramMap")

                instance.sendReceiveData(
                        context,
                        SAVE_ORDER_RESPONSE,
                        paramMap,
                        deviceId
                )

                change.database.delete(doc)
            } else Log.i(TAG, "addDocumentChangeListener : " + change.documentID + " - Document was deleted")
        }

        /**
         * Update-order responses follow the plain cycle: serialize, broadcast with default extras,
         * delete.
         */
        private fun onUpdateOrderResponseChange(context: Context, change: DocumentChange) {
            val doc = change.database.getDocument(change.documentID)
            if (doc != null) {
                Log.i(TAG, "addDocumentChangeListener : " + change.documentID + " - Document was added/updated")
                val paramMap = Gson().toJson(
                        change.database.getDocument(UPDATE_ORDER_RESPONSE)?.toMap()
                )

                Log.d(TAG, "paramMap : $paramMap")

                instance.sendReceiveData(
                        context,
                        UPDATE_ORDER_RESPONSE,
                        paramMap
                )

                change.database.delete(doc)
            } else Log.i(TAG, "addDocumentChangeListener : " + change.documentID + " - Document was deleted")
        }

        /**
         * Forwards the broadcast-tables document the same way, then deletes it so the next one
         * fires again.
         */
        private fun onBroadcastRetrieveTablesChange(context: Context, change: DocumentChange) {
            val doc = change.database.getDocument(change.documentID)
            if (doc != null) {
                Log.i(TAG, "addDocumentChangeListener : " + change.documentID + " - Document was added/updated")
                val paramMap = Gson().toJson(
                        change.database.getDocument(BROADCAST_RETRIEVE_TABLES)?.toMap()
                )

                Log.d(TAG, "paramMap : $paramMap")

                instance.sendReceiveData(
                        context,
                        BROADCAST_RETRIEVE_TABLES,
                        paramMap
                )

                change.database.delete(doc)
            } else Log.i(TAG, "addDocumentChangeListener : " + change.documentID + " - Document was deleted")
        }

        /**
         * Retrieve-order responses follow the plain cycle with default extras.
         */
        private fun onRetrieveOrderResponseChange(context: Context, change: DocumentChange) {
            val doc = change.database.getDocument(change.documentID)
            if (doc != null) {
                Log.i(TAG, "addDocumentChangeListener : " + change.documentID + " - Document was added/updated")
                val paramMap = Gson().toJson(
                        change.database.getDocument(RETRIEVE_ORDER_RESPONSE)?.toMap()
                )
                Log.d(TAG, "paramMap : $paramMap")

                instance.sendReceiveData(
                        context,
                        RETRIEVE_ORDER_RESPONSE,
                        paramMap
                )

                change.database.delete(doc)
            } else Log.i(TAG, "addDocumentChangeListener : " + change.documentID + " - Document was deleted")
        }

        /**
         * Move-table responses follow the plain cycle with default extras.
         */
        private fun onMoveTableResponseChange(context: Context, change: DocumentChange) {
            val doc = change.database.getDocument(change.documentID)
            if (doc != null) {
                Log.i(TAG, "addDocumentChangeListener : " + change.documentID + " - Document was added/updated")
                val paramMap = Gson().toJson(
                        change.database.getDocument(MOVE_TABLE_RESPONSE)?.toMap()
                )
                Log.d(TAG, "paramMap : $paramMap")

                instance.sendReceiveData(
                        context,
                        MOVE_TABLE_RESPONSE,
                        paramMap
                )

                change.database.delete(doc)
            } else Log.i(TAG, "addDocumentChangeListener : " + change.documentID + " - Document was deleted")
        }
    }

    /**
     * Merges the two sides key by key, and the remote side wins where both have a key. For
     * example, local {a:1, b:2} and remote {b:3, c:4} give {a:1, b:3, c:4}. If the remote side is
     * missing, the local properties are kept as they are.
     */
    class MergeConflictResolver : ConflictResolver {
        // Merges both revisions; remote values win on keys present in both.
        override fun resolve(conflict: Conflict): Document? {
            var localProps = if (conflict.localDocument != null) conflict.localDocument!!.toMap() else null
            val remoteProps = if (conflict.remoteDocument != null) conflict.remoteDocument!!.toMap() else null
            localProps = when {
                localProps == null -> remoteProps
                remoteProps != null -> localProps.apply { putAll(remoteProps) }
                else -> localProps
            }
            // Always returns a document, never null, so a conflict always resolves to a saved
            // revision. When both sides are missing, the result is an empty document under the
            // conflicting ID.
            return if (localProps == null) MutableDocument(conflict.documentId) else MutableDocument(conflict.documentId, localProps)
        }

        companion object {
            /**
             * createReplicator passes this one shared resolver to every replicator it builds.
             */
            val instance = MergeConflictResolver()
        }

    }
}
