/*
 * Supplies default website lists by category number. fetchWebsites reads a JSON asset chosen by
 * the saved locale's country, falling back to the global file, turns each entry into a Website row
 * and stores the rows through websiteDao. Later calls for the same type return the stored rows
 * instead of reading the assets again. assignSortKeys rewrites the sort strings that sortedBy uses
 * for ordering, and a count of 0 or less means no limit.
 */
package app.website

import android.content.Context
import android.text.TextUtils
import com.blankj.utilcode.util.ResourceUtils
import app.browser.base.DatabaseProvider
import app.model.Website
import resources.R
import app.util2.AppHelper
import app.util2.LocaleUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * Website management for default websites
 */
object WebsiteManager {

    @JvmStatic
    fun createWebsite(name: String, url: String, iconType: Int): Website {
        // Type 100 matches the title_mywebsite entry in getCategoryTitle, and the id comes from
        // generateUniqueId rather than getKey as in fetchWebsites.
        val website = Website(0)
        website.websiteId = AppHelper.INSTANCE.generateUniqueId()
        val entityType = 100
        website.websiteType = entityType
        website.name = name
        website.url = url
        website.iconType = iconType
        website.country = "global"
        return website
    }

    /**
     * Returns the key actually used together with the JSON text. For example, "fr" reads
     * websites/fr.json, and if that file is missing or empty the result is ("global", the text of
     * websites/global.json). A failure reading the global file is not caught here.
     */
    private fun loadWebsitesJson(context: Context, key: String): Pair<String, String> {
        val filePath = "websites/$key.json"
        var websitesJson = ""
        try {
            websitesJson = ResourceUtils.readAssets2String(filePath)
            // An empty read becomes an exception so the catch handles it like a missing file.
            if (TextUtils.isEmpty(websitesJson)) {
                throw Exception("no data")
            }
            return Pair(key, websitesJson)
        } catch (_ex: Throwable) {
            // Fall back to the global list when no country-specific file can be read
            val fallbackPath = "websites/global.json"
            websitesJson = ResourceUtils.readAssets2String(fallbackPath)
            return Pair("global", websitesJson)
        }
    }

    /**
     * If "name" or "url" is missing, copying stops at that field and the Website is still returned
     * with the fields set before the error.
     */
    private fun parseWebsite(context: Context, jsonObject: JSONObject): Website {
        val website = Website(0)
        try {
            website.name = jsonObject.getString("name")
            website.url = jsonObject.getString("url")
        } catch (_ex: JSONException) {
        }
        return website
    }

    fun getCategoryTitle(context: Context, category: Int): String {
        return when (category) {
            100 -> context.getString(R.string.title_mywebsite)
            1 -> context.getString(R.string.title_social)
            2 -> context.getString(R.string.title_news)
            3 -> context.getString(R.string.title_shopping)
            4 -> context.getString(R.string.title_game)
            5 -> context.getString(R.string.title_reading)
            else -> ""
        }
    }

    fun getCountryCode(context: Context): String {
        val locale = LocaleUtils.getSavedLocale(context)
        // For example, "US" becomes "us", which fetchWebsites then uses as the asset file name.
        return locale.country.lowercase()
    }

    fun getGameWebsites(context: Context, count: Int): List<Website> {
        return fetchWebsites(context, "game", 4, count)
    }

    fun getCachedWebsites(context: Context, count: Int): List<Website> {
        val websites = DatabaseProvider.websiteDao.getDefaultWebsites()
            .sortedBy { it.sort } // the order assignSortKeys stored from the category screen
        // A count of 0 or less returns every row. Otherwise the list is cut to its first count
        // rows.
        return if (websites.size > count && count > 0) {
            websites.subList(0, count)
        } else {
            websites
        }
    }

    fun getNewsWebsites(context: Context, count: Int): List<Website> {
        return fetchWebsites(context, "news", 2, count)
    }

    fun getReadingWebsites(context: Context, count: Int): List<Website> {
        return fetchWebsites(context, "reading", 5, count)
    }

    fun getShoppingWebsites(context: Context, count: Int): List<Website> {
        return fetchWebsites(context, "shopping", 3, count)
    }

    fun getSocialWebsites(context: Context, count: Int): List<Website> {
        return fetchWebsites(context, "social", 1, count)
    }

    /**
     * Passing 0 asks for full lists. Any category outside 1–5, including 100, goes to the cached
     * list.
     */
    fun getWebsitesByCategory(ctx: Context, category: Int): List<Website> {
        return when (category) {
            1 -> getSocialWebsites(ctx, 0)
            2 -> getNewsWebsites(ctx, 0)
            3 -> getShoppingWebsites(ctx, 0)
            4 -> getGameWebsites(ctx, 0)
            5 -> getReadingWebsites(ctx, 0)
            else -> getCachedWebsites(ctx, 0)
        }
    }

    /**
     * key names the JSON array inside the asset, and type is the category number stored on each
     * row and used for the database lookups.
     */
    fun fetchWebsites(context: Context, key: String, type: Int, count: Int): List<Website> {
        return try {
            val countryCode = getCountryCode(context)
            // Websites already stored for this type are returned without reading the assets again
            if (DatabaseProvider.websiteDao.existsByType(type)) {
                val list = DatabaseProvider.websiteDao.getByType(type)
                    .sortedBy { it.sort }
                return if (list.size > count && count > 0) {
                    list.subList(0, count)
                } else {
                    list
                }
            }
            val result = mutableListOf<Website>()
            val (country, json) = loadWebsitesJson(context, countryCode)
            val sites = JSONObject(json).getJSONArray(key)
            for (i in 0 until sites.length()) {
                val item = sites.getJSONObject(i)
                val website = parseWebsite(context, item)
                website.websiteType = type
                website.country = country
                website.websiteId = website.getKey()
                // Every new row of a type gets the same sort string, e.g. type 2 gives "00002".
                website.sort = String.format("%05d", type)
                result.add(website)
            }
            DatabaseProvider.websiteDao.insertAll(*result.toTypedArray())
            // The rows are read back from the database after insertion, and this read is not
            // sorted.
            var stored = DatabaseProvider.websiteDao.getByType(type)
            if (stored.size > count && count > 0) {
                stored = stored.subList(0, count)
            }
            stored
        } catch (ex: Throwable) {
            // Any failure, such as malformed JSON or a missing array, yields an empty list.
            mutableListOf()
        }
    }

    /**
     * Index i becomes a five-digit zero-padded string, e.g. 12 gives "00012", so string order
     * matches list order up to 99999 items.
     */
    fun assignSortKeys(list: List<Website>) {
        val count = list.size
        for (i in 0 until count) {
            list.get(i).sort = String.format("%05d", i)
        }
        DatabaseProvider.websiteDao.insertAll(*list.toTypedArray())
    }
}
