/*
 * Defines the table names, column names and CREATE TABLE statements for the app's local SQL
 * database. Every statement uses CREATE TABLE IF NOT EXISTS, so running the whole set again on an
 * existing database leaves tables and rows untouched. Most tables have a single BLOB column that
 * stores one response, while some add INTEGER or TEXT columns that rows can be selected by.
 * Several column constants are shared or equal in value across tables, so renaming one changes
 * more than one schema. Only constants marked public are reachable from outside this package.
 */
package com.evrabex.manager;

/**
 * Every member is a static final String, so the class is used only through its fields.
 */
public class DatabaseConstants {
	static final String TABLE_PROFILE = "profile";

	static final String PROFILE_RESPONSE = "profile_response";
	/**
	 * Concatenates to "CREATE TABLE IF NOT EXISTS profile (profile_response BLOB )"; the other
	 * single-column statements follow the same pattern.
	 */
	static final String CREATE_TABLE_PROFILE =
			"CREATE TABLE IF NOT EXISTS "
					+ TABLE_PROFILE
					+ " ("
					+ PROFILE_RESPONSE + " BLOB )";

	/**
	 * The portfolio_master, rm_master and iin tables below each hold only one BLOB column and have
	 * no key, so nothing in the schema limits them to one row.
	 */
	static final String TABLE_PORTFOLIO_MASTER = "portfolio_master";

	static final String PORTFOLIORESPONSE = "portfolioresponse";
	static final String CREATE_TABLE_PORTFOLIO_MASTER =
			"CREATE TABLE IF NOT EXISTS "
					+ TABLE_PORTFOLIO_MASTER
					+ " ("
					+ PORTFOLIORESPONSE + " BLOB )";

	static final String TABLE_RM_MASTER = "rm_master";

	static final String RMRESPONSE = "rmresponse";
	static final String CREATE_TABLE_RM_MASTER =
			"CREATE TABLE IF NOT EXISTS "
					+ TABLE_RM_MASTER
					+ " ("
					+ RMRESPONSE + " BLOB )";



	static final String TABLE_IIN = "iin";

	static final String IINRESPONSE = "iinresponse";
	static final String CREATE_TABLE_IIN =
			"CREATE TABLE IF NOT EXISTS "
					+ TABLE_IIN
					+ " ("
					+ IINRESPONSE + " BLOB )";

	//////////////////// SCRIPTABLE /////////////////////////////////

	public static final String TABLE_SCRIP = "scriptable";

	/**
	 * Public together with TABLE_SCRIP, so code outside this package can name the table and its
	 * column.
	 */
	public static final String SCRIPRESPONSE = "scripresponse";
	static final String CREATE_TABLE_SCRIP =
			"CREATE TABLE IF NOT EXISTS "
					+ TABLE_SCRIP
					+ " ("
					+ SCRIPRESPONSE + " BLOB )";

	/**
	 * goal_pk is an autoincrement primary key, so each row gets its own key while goal_id may
	 * repeat across rows.
	 */
	static final String TABLE_GOAL = "goal";

	/** Goal primary key */
	static final String GOAL_PK = "goal_pk";

	/** Goal ID */
	static final String GOAL_ID = "goal_id";

	/** JSON GOAL Response */
	static final String GOAL_RESPONSE = "goal_response";

	/** CREATE TABLE Query */
	static final String CREATE_TABLE_GOAL =
			"CREATE TABLE IF NOT EXISTS " + TABLE_GOAL + " ("
					+ GOAL_PK + " INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ GOAL_ID + " INTEGER, " 
					+ GOAL_RESPONSE + " BLOB )";

	/**
	 * With no primary key, several rows may share one goal_productId. GOAL_MAP_RESPONSE has the
	 * same value "goal_response" as GOAL_RESPONSE, so both tables use an identically named column.
	 */
	static final String TABLE_GOAL_MAP = "goal_map";

	/** Goal product ID */
	static final String GOAL_PRODUCTID = "goal_productId";

	/** JSON GOAL Response */
	static final String GOAL_MAP_RESPONSE = "goal_response";

	/** CREATE TABLE Query */
	static final String CREATE_TABLE_GOAL_MAP =
			"CREATE TABLE IF NOT EXISTS " + TABLE_GOAL_MAP + " ("
					+ GOAL_PRODUCTID + " INTEGER, " 
					+ GOAL_MAP_RESPONSE + " BLOB )";

	/**
	 * The three INTEGER columns sit ahead of the BLOB, so index-based reads see scheme_buid at 0,
	 * scheme_amcid at 1, scheme_productid at 2 and the response at 3.
	 */
	static final String TABLE_SCHEMELIST = "schemelist";

	static final String SCHEME_BUID = "scheme_buid";

	static final String SCHEME_AMCID = "scheme_amcid";
	
	static final String SCHEME_PRODUCTID = "scheme_productid";

	/** JSON scheme response */
	public static final String SCHEME_RESPONSE = "schemeresponse";

	/** CREATE TABLE Query */
	static final String CREATE_TABLE_SCHEMELIST =
			"CREATE TABLE IF NOT EXISTS " + TABLE_SCHEMELIST + " ("
					+ SCHEME_BUID + " INTEGER, "
					+ SCHEME_AMCID + " INTEGER, "
					+ SCHEME_PRODUCTID + " INTEGER, "
					+ SCHEME_RESPONSE + " BLOB )";
	
	/**
	 * Public, like AMCRESPONSE, so the amctable table can be queried from other packages.
	 */
	public static final String TABLE_AMC = "amctable";

	/** JSON AMC response */
	public static final String AMCRESPONSE = "amcresponse";

	/** CREATE TABLE Query */
	static final String CREATE_TABLE_AMC =
			"CREATE TABLE IF NOT EXISTS " + TABLE_AMC + " ("
					+ AMCRESPONSE + " BLOB )";

	static final String TABLE_AMCLIST = "amclist";

	/** JSON AMC list response */
	static final String AMCLISTRESPONSE = "amclist_response";

	/** CREATE TABLE Query */
	static final String CREATE_TABLE_AMCLIST =
			"CREATE TABLE IF NOT EXISTS " + TABLE_AMCLIST + " ("
					+ AMCLISTRESPONSE + " BLOB )";

	static final String TABLE_AMCBSE_LIST = "amclistbse";

	/** JSON BSE AMC list response */
	static final String AMCBSELISTRESPONSE = "amclistbse_response";

	/** CREATE TABLE Query */
	static final String CREATE_TABLE_AMCBSELIST =
			"CREATE TABLE IF NOT EXISTS " + TABLE_AMCBSE_LIST + " ("
					+ AMCBSELISTRESPONSE + " BLOB )";

	static final String TABLE_TRANSACTSCHEMELIST = "transactschemelist";

	/** JSON transact scheme list response */
	static final String TRANSACTRESPONSE = "transactschemelist_response";

	/** CREATE TABLE Query */
	static final String CREATE_TABLE_TRANSACTSCHEMELIST =
			"CREATE TABLE IF NOT EXISTS " + TABLE_TRANSACTSCHEMELIST + " ("
					+ TRANSACTRESPONSE + " BLOB )";
	
	/**
	 * The created table is named "AssetsList", mixed case unlike the other tables, so queries
	 * should use this constant rather than the field name.
	 */
	static final String TABLE_FOLIOLIST = "AssetsList";

	/** JSON assets list response */
	static final String ASSETSLISTRESPONSE = "AssetsListResponse";

	/** CREATE TABLE Query */
	static final String CREATE_TABLE_FOLIOLIST =
			"CREATE TABLE IF NOT EXISTS " + TABLE_FOLIOLIST + " ("
					+ ASSETSLISTRESPONSE + " BLOB )";

	
	/**
	 * Pairs with CREATE_TABLE_MFCORNERLIST; the table it creates is mf_master.
	 */
	static final String TABLE_MF_MASTER = "mf_master";

	/** JSON MF corner list response */
	static final String MFCORNERLISTRESPONSE = "mfcornerlist";

	/** CREATE TABLE Query */
	static final String CREATE_TABLE_MFCORNERLIST =
			"CREATE TABLE IF NOT EXISTS " + TABLE_MF_MASTER + " ("
					+ MFCORNERLISTRESPONSE + " BLOB )";

	/**
	 * The BLOB comes first and productId second as TEXT, so index-based reads find the response at
	 * 0 and the product id at 1.
	 */
	static final String TABLE_MFDETAIL_MASTER = "mfdetail_master";

	/** Product ID */
	static final String PRODUCTID = "productId";

	/** JSON MF corner detail response */
	static final String MFCORNERDETAILRESPONSE = "mfcornerdetails";

	/** CREATE TABLE Query */
	static final String CREATE_TABLE_MFCORNEDETAIL =
			"CREATE TABLE IF NOT EXISTS " + TABLE_MFDETAIL_MASTER + " ("
					+ MFCORNERDETAILRESPONSE + " BLOB,"  + PRODUCTID + " TEXT)";

	static final String TABLE_ONLINE_TRXN = "onlinetrxn";

	static final String ONLINE_TRXN_RESPONSE = "onlinetrxnresponse";

	/** CREATE TABLE Query */
	static final String CREATE_TABLE_ONLINETRXN =
			"CREATE TABLE IF NOT EXISTS " + TABLE_ONLINE_TRXN + " ("
					+ ONLINE_TRXN_RESPONSE + " BLOB )";

	/**
	 * actnow keeps a register id, a TEXT delete flag and the response, so rows can be filtered by
	 * either column without reading the BLOB.
	 */
	static final String TABLE_ACTNOW    = "actnow";

	/**
	 * Also used as a column of actlater, so both tables share the column name "trxnRegisterId".
	 */
	static final String TRXN_REGISTER_ID = "trxnRegisterId";

	/** Delete flag */
	static final String TRXN_DELETE_FLAG =       "deleteFlag";

	/** JSON act now response */
	static final String ACTNOW_RESPONSE      = "actnow_response";

	/** CREATE TABLE Query */
	static final String CREATE_TABLE_ACTNOW =
			"CREATE TABLE IF NOT EXISTS " + TABLE_ACTNOW + " ("
					+ TRXN_REGISTER_ID  + " INTEGER, "
					+ TRXN_DELETE_FLAG + " TEXT, "
					+ ACTNOW_RESPONSE + " BLOB )";

	/**
	 * actlater and its column constants are public; actlater_id autoincrements, and actlater_type
	 * is an INTEGER stored next to the BLOB model.
	 */
	public static final String TABLE_ACTLATER    = "actlater";

	/** Act later ID */
	public static final String TABLE_ACTLATER_ID = "actlater_id";

	public static final String ACTLATER_TYPE = "actlater_type";

	public static final String ACTLATER_MODEL = "actlater_model";

	/** CREATE TABLE Query */
	static final String CREATE_TABLE_ACTLATER =
			"CREATE TABLE IF NOT EXISTS " + TABLE_ACTLATER + " ("
					+ TABLE_ACTLATER_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ TRXN_REGISTER_ID + " INTEGER, "
					+ ACTLATER_TYPE + " INTEGER, "
					+ ACTLATER_MODEL + " BLOB )";

	static final String TABLE_ASSET = "asset";

	static final String ASSET_RESPONSE = "assetresponse";
	static final String CREATE_TABLE_ASSET =
			"CREATE TABLE IF NOT EXISTS "
					+ TABLE_ASSET
					+ " ("
					+ ASSET_RESPONSE + " BLOB )";

	static final String TABLE_LIABILITY = "liability";

	static final String LIABILITY_RESPONSE = "liabilityresponse";
	static final String CREATE_TABLE_LIABILITY =
			"CREATE TABLE IF NOT EXISTS "
					+ TABLE_LIABILITY
					+ " ("
					+ LIABILITY_RESPONSE + " BLOB )";

	/**
	 * ASSETLIST_RESPONSE, PARTY_ID and CONTACTASSET_ID below belong to the assetlist table, not
	 * asset_trans, which uses PARTYASSET_ID, CONTACT_ID and ASSETTRANS_RESPONSE.
	 */
	static final String TABLE_ASSET_TRANS    = "asset_trans";

	static final String ASSETTRANS_RESPONSE = "assettrans_response";

	static final String ASSETLIST_RESPONSE = "assetlist_response";

	/** Party ASSET ID */
	static final String PARTYASSET_ID = "partyAssetId";

	/** CONTACT ID */
	static final String CONTACT_ID = "contactId";

	/** CONTACT ASSET ID */
	static final String CONTACTASSET_ID = "contactAssetId";

	/** Party ID */
	static final String PARTY_ID = "partyId";

	/** CREATE ASSET TRANSACTION TABLE Query */
	static final String CREATE_TABLE_ASSETTRANS =
			"CREATE TABLE IF NOT EXISTS " + TABLE_ASSET_TRANS + " ("
					+ PARTYASSET_ID  + " INTEGER, "
					+ CONTACT_ID + " TEXT, "
					+ ASSETTRANS_RESPONSE + " BLOB )";

	/**
	 * Holds partyId as INTEGER and contactAssetId as TEXT before the BLOB.
	 */
	static final String TABLE_ASSETLIST = "assetlist";

	/** CREATE ASSET List TABLE Query */
	static final String CREATE_TABLE_ASSETLIST =
			"CREATE TABLE IF NOT EXISTS " + TABLE_ASSETLIST + " ("
					+ PARTY_ID + " INTEGER, "
					+ CONTACTASSET_ID + " TEXT, "
					+ ASSETLIST_RESPONSE + " BLOB )";

	static final String TABLE_INBOX = "inbox";

	static final String NOTIFY_QUEUE_ID =        "notifyQueueId";
	static final String NOTIFY_PARTY_ID =        "notifyPartyId";
	static final String READ_FLAG =              "readFlag";
	/**
	 * Equal in value to TRXN_DELETE_FLAG, so inbox and actnow both have a "deleteFlag" TEXT
	 * column.
	 */
	static final String DELETE_FLAG =            "deleteFlag";
	static final String INBOX_RESPONSE =         "inbox_response";

	/**
	 * Columns in order: notifyQueueId, notifyPartyId, readFlag, deleteFlag, inbox_response; the
	 * two flags are TEXT, not INTEGER.
	 */
	static final String CREATE_TABLE_INBOX = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_INBOX + " (" +
			NOTIFY_QUEUE_ID   + " INTEGER, " +
			NOTIFY_PARTY_ID   + " INTEGER, " +
			READ_FLAG         + " TEXT, " +
			DELETE_FLAG       + " TEXT, " +
			INBOX_RESPONSE    + " BLOB )";





	/**
	 * Rows carry a knowledgebox_id and a TEXT fav_flag beside the BLOB, so favourites can be
	 * selected by flag.
	 */
	static final String TABLE_KNOWLDGEBOX = "knowledgebox";

	static final String KNOWLEDGEBOX_ID = "knowledgebox_id";

	static final String FAV_FLAG = "fav_flag";

	static final String KNOWLDGEBOX_RESPONSE = "knowledgebox_response";

	static final String CREATE_TABLE_KNOWLEDGEBOX =
			"CREATE TABLE IF NOT EXISTS " + TABLE_KNOWLDGEBOX + " ("
					+ KNOWLEDGEBOX_ID + " INTEGER, "
					+ FAV_FLAG + " TEXT, "
					+ KNOWLDGEBOX_RESPONSE + " BLOB )";

	static final String TABLE_INSURANCE = "insurance";

	static final String INSURANCE_RESPONSE = "insuranceresponse";

	static final String CREATE_TABLE_INSURANCE =
			"CREATE TABLE IF NOT EXISTS " + TABLE_INSURANCE + " ("
					+ INSURANCE_RESPONSE + " BLOB )";

	static final String TABLE_PARTNER_INFO = "partner_info";

	static final String PARTNER_INFO_RESPONSE = "partner_info_response";

	static final String CREATE_TABLE_PARTNER_INFO =
			"CREATE TABLE IF NOT EXISTS " + TABLE_PARTNER_INFO + " ("
					+ PARTNER_INFO_RESPONSE + " BLOB )";

	/**
	 * The stored table name is "table_nominee", with a table_ prefix that the other names lack.
	 */
	static final String TABLE_NOMINEE = "table_nominee";

	static final String NOMINEE_RESPONSE = "nominee_response";

	static final String CREATE_TABLE_NOMINEE =
			"CREATE TABLE IF NOT EXISTS " + TABLE_NOMINEE + " ("
					+ NOMINEE_RESPONSE + " BLOB )";

	static final String TABLE_CLIENT_IINLIST = "client_iinlist";

	static final String CLIENTIINLISTRESPONSE = "client_iinlist_response";

	static final String CREATE_TABLE_CLIENTIINLIST =
			"CREATE TABLE IF NOT EXISTS " + TABLE_CLIENT_IINLIST + " ("
					+ CLIENTIINLISTRESPONSE + " BLOB )";

	static final String TABLE_CLIENT_UCCLIST = "client_ucclist";

	static final String CLIENTUCCLISTRESPONSE = "client_ucclist_response";

	static final String CREATE_TABLE_CLIENTUCCLIST =
			"CREATE TABLE IF NOT EXISTS " + TABLE_CLIENT_UCCLIST + " ("
					+ CLIENTUCCLISTRESPONSE + " BLOB )";

	static final String TABLE_SIP_DASHBOARD = "sip_dashboard";

	static final String DASHBOARD_RESPONSE = "sip_dashboard_response";

	static final String CREATE_TABLE_SIP_DASHBOARD =
			"CREATE TABLE IF NOT EXISTS " + TABLE_SIP_DASHBOARD + " ("
					+ DASHBOARD_RESPONSE + " BLOB )";

	static final String TABLE_PORTFOLIOFRAGMENT = "portfolio_fragment";

	static final String PORTFOLIOFRAGMENTRESPONSE = "portfolio_fragment_response";

	static final String CREATE_TABLE_PORTFOLIOFRAGMENT =
			"CREATE TABLE IF NOT EXISTS " + TABLE_PORTFOLIOFRAGMENT + " ("
					+ PORTFOLIOFRAGMENTRESPONSE + " BLOB )";

	static final String TABLE_PARTNER_TRANSACTION = "partner_transaction";

	static final String TRANSACTION_RESPONSE_PARTNER = "transaction_response_partner";

	static final String CREATE_TABLE_PARTNER_TRANSACTION =
			"CREATE TABLE IF NOT EXISTS " + TABLE_PARTNER_TRANSACTION + " ("
					+ TRANSACTION_RESPONSE_PARTNER + " BLOB )";

	static final String TABLE_PARTNER_TRANSACTION_BSE = "partner_transaction_bse";

	static final String TRANSACTION_RESPONSE_PARTNER_BSE = "transaction_response_partner_bse";

	static final String CREATE_TABLE_PARTNER_TRANSACTION_BSE =
			"CREATE TABLE IF NOT EXISTS " + TABLE_PARTNER_TRANSACTION_BSE + " ("
					+ TRANSACTION_RESPONSE_PARTNER_BSE + " BLOB )";

	/**
	 * The chatdetail table is the only one here that stores plain TEXT messages and no BLOB.
	 */
	static final String TABLE_CHATDETAIL = "chatdetail";

	/**
	 * The primary key column is named "ID" and autoincrements, so inserts can leave it out.
	 */
	static final String CHATDETAIL_ID = "ID";
	static final String CHATDETAIL_QUERYID = "queryId";
	static final String CHATDETAIL_MESSAGE = "message";
	static final String CHATDETAIL_OWNER = "owner";
	/**
	 * The time column is declared with type "datetime", unlike the INTEGER, TEXT and BLOB columns
	 * everywhere else.
	 */
	static final String CHATDETAIL_TIME = "time";
	static final String CHATDETAIL_PHOTO = "photo";
	static final String CHATDETAIL_NOTIFICATIONCOMMENTID = "notificationCommentID";

	/** CREATE TABLE Query */
	static final String CREATE_TABLE_CHATDETAIL =
			"CREATE TABLE IF NOT EXISTS " + TABLE_CHATDETAIL + " ("
					+ CHATDETAIL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ CHATDETAIL_QUERYID + " INTEGER, "
					+ CHATDETAIL_MESSAGE + " TEXT," + CHATDETAIL_OWNER + " INTEGER, "
					+ CHATDETAIL_TIME + " datetime, "
					+ CHATDETAIL_PHOTO + " TEXT, "
					+ CHATDETAIL_NOTIFICATIONCOMMENTID + " INTEGER  "
					+ " )";

	
}
