/*
 * STAND-IN for the app's backend API: an in-memory HTTP server on 127.0.0.1 (the JDK's
 * com.sun.net.httpserver and Gson), written from the app's callers (the Retrofit interfaces of network2,
 * app/profile/api and the models in com/calvomex/api/models). It is a TEST source root (pom:
 * build-helper add-test-source): only the tests and its start command (README, Stand-ins) run it;
 * it is not part of the app.
 *
 * It serves the registry resource at "/", whose _links point back at it (href = base + "/" + rel),
 * and answers from what it keeps: the seed data (stubs/api/seed.json) and what the app sends.
 * Port: the constructor argument, else the system property api.port, else 8089 (the app's
 * unity_api_url); 0 takes a free port.
 */
package stubs.api

import com.calvomex.api.models.ErrorCodes
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URI
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import stubs.social.ProviderTokens

class ApiStandIn(
    port: Int = Integer.getInteger("api.port", 8089),
    seedFile: File = File(System.getProperty("api.seed", "stubs/api/seed.json")),
) {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    val baseUrl = "http://127.0.0.1:${server.address.port}"

    private val seed = JsonParser.parseString(seedFile.readText().replace("{base}", baseUrl)).asJsonObject

    /** What it keeps: the accounts by email, the sessions by refresh token, and what was sent. */
    val accounts: Map<String, JsonObject> = seed["accounts"].asJsonArray.map { it.asJsonObject }
        .associateBy { it["email"].asString.lowercase() }
    val sessions = ConcurrentHashMap<String, Session>()
    val termsAccepted: MutableSet<String> = ConcurrentHashMap.newKeySet()
    val pushTokens = ConcurrentHashMap<String, MutableSet<String>>()
    val acknowledgedNotifications = CopyOnWriteArrayList<JsonObject>()
    val passwordResets = CopyOnWriteArrayList<String>()

    class Session(val email: String, var accessToken: String)

    private class Reply(val status: Int, val body: JsonElement? = null)

    /** The endpoints open to anyone, by "METHOD rel". */
    private val open = mapOf<String, (JsonObject) -> Reply>(
        "POST authentication" to ::token,
        "POST resetPassword" to { request -> passwordResets += request["email"].asString; Reply(204) },
        "POST lastVersion" to ::lastVersion,
    )

    /** The endpoints that take the access token of a session, by "METHOD rel". */
    private val signedIn = mapOf<String, (String, JsonObject) -> Reply>(
        "GET currentUser" to { email, _ -> Reply(200, user(email)) },
        "GET currentProfile" to { email, _ -> profile(email) },
        "GET terms" to { email, _ -> lastTerms(email) },
        "POST terms" to { email, _ -> termsAccepted += email; Reply(200, links()) },
        "POST registerPushNotificationToken" to { email, request ->
            pushTokens.getOrPut(email) { ConcurrentHashMap.newKeySet() } += request["token"].asString
            Reply(204)
        },
        "POST deletePushNotificationToken" to { email, request ->
            pushTokens[email]?.remove(request["token"].asString)
            Reply(204)
        },
        "POST acknowledgePushNotification" to { _, request -> acknowledgedNotifications += request; Reply(204) },
        "POST deepLinkResolution" to { _, request -> deepLink(request["deepLink"].asString) },
        // The first-client-offer sheet was seen: the account's next load no longer asks for it.
        "POST acknowledgeSourcingOpportunitiesOnboardingWorkflow" to { email, _ ->
            user(email)["preferences"].asJsonObject.addProperty("sourcingOpportunitiesOnboardingAcknowledged", true)
            Reply(204)
        },
    )

    init {
        server.executor = Executors.newCachedThreadPool()
        server.createContext("/") { exchange ->
            try {
                handle(exchange)
            } finally {
                exchange.close()
            }
        }
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val rel = exchange.requestURI.path.removePrefix("/")
        val key = "${exchange.requestMethod} $rel"
        val text = exchange.requestBody.readBytes().decodeToString()
        val request = if (text.isBlank() || exchange.requestHeaders.getFirst("Content-Type").orEmpty().startsWith("multipart/")) JsonObject() else JsonParser.parseString(text).let { if (it.isJsonObject) it.asJsonObject else JsonObject().apply { add("value", it) } }
        val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        val session = sessions.values.firstOrNull { it.accessToken == token }
        val reply = try {
            when {
                rel.isEmpty() -> Reply(200, registry())
                session != null && isConversationPath(rel) -> conversations(session.email, key, exchange.requestURI.query, request)
                key in open -> open.getValue(key)(request)
                key == "POST trackEvent" -> trackEvent(request)
                key in SOCIAL_AUTHENTICATIONS -> socialAuthentication(key, request)
                session != null && key !in signedIn -> missionsAndProposals(session.email, key, exchange.requestURI.query, request)
                    ?: profileAndAccount(session.email, key, request)
                    ?: editions(session.email, key, request)
                    ?: threadUploads(key, text)
                    ?: dashboardStatistics(session.email, key)
                    ?: availability(session.email, key, request)
                    ?: clientOffers(session.email, key, request)
                    ?: accountPages(session.email, key, request)
                    ?: invitations(session.email, key, request)
                    ?: error(404, "NOT_FOUND", "No endpoint $key")
                key !in signedIn -> error(404, "NOT_FOUND", "No endpoint $key")
                session == null -> error(401, "UNAUTHORIZED", "Unknown access token")
                else -> signedIn.getValue(key)(session.email, request)
            }
        } catch (exception: Exception) {
            error(500, "INTERNAL_SERVER_ERROR", "$key: $exception")
        }
        val bytes = reply.body?.toString()?.toByteArray() ?: ByteArray(0)
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(reply.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
    }

    /** The registry: the links the app reads from it (Resource.link* in the app). */
    private fun registry() = links(*(REGISTRY_RELS + REGISTRY_PAGES).toTypedArray()).apply {
        // The app opens the event stream at its base URL + this href (RealtimeMessagingServiceImpl): it is relative.
        getAsJsonArray("_links").map { it.asJsonObject }.first { it["rel"].asString == "events" }.addProperty("href", "events")
    }

    private fun links(vararg rels: String) = JsonObject().apply {
        add("_links", JsonArray().apply { rels.forEach { add(link(it, "$baseUrl/$it")) } })
    }

    private fun link(rel: String, href: String) = JsonObject().apply {
        addProperty("rel", rel)
        addProperty("href", href)
        add("context", JsonArray())
    }

    /** OAuth2 token: password grant against the accounts, refresh_token grant against the sessions. */
    private fun token(request: JsonObject): Reply = when (request["grantType"]?.asString) {
        "password" -> {
            val account = accounts[request["username"]?.asString.orEmpty().trim().lowercase()]
            if (account == null || account["password"].asString != request["password"]?.asString) {
                error(400, "BAD_REQUEST", "Wrong identity", ErrorCodes.WRONG_IDENTITY_ERROR.value)
            } else {
                val refreshToken = UUID.randomUUID().toString()
                sessions[refreshToken] = Session(account["email"].asString.lowercase(), UUID.randomUUID().toString())
                tokens(refreshToken)
            }
        }
        "refresh_token" -> {
            val refreshToken = request["refreshToken"]?.asString.orEmpty()
            val session = sessions[refreshToken]
            if (session == null) {
                error(401, "UNAUTHORIZED", "Unknown refresh token")
            } else {
                // The new access token replaces the old one.
                session.accessToken = UUID.randomUUID().toString()
                tokens(refreshToken)
            }
        }
        else -> error(400, "BAD_REQUEST", "Unsupported grant type")
    }

    private fun tokens(refreshToken: String) = Reply(200, JsonObject().apply {
        addProperty("tokenType", "bearer")
        addProperty("scope", "mobile")
        addProperty("accessToken", sessions.getValue(refreshToken).accessToken)
        addProperty("expiresIn", 3600)
        addProperty("expirationDate", date(Date(System.currentTimeMillis() + 3_600_000)))
        addProperty("refreshToken", refreshToken)
        add("_links", JsonArray())
    })

    private fun user(email: String): JsonObject = accounts.getValue(email)["user"].asJsonObject

    private fun profile(email: String): Reply {
        val profile = accounts.getValue(email)["profile"]?.asJsonObject
            ?: return error(404, "NOT_FOUND", "No freelancer profile")
        return Reply(200, profile.deepCopy().apply { add("user", user(email)) })
    }

    private fun lastVersion(request: JsonObject): Reply {
        val versions = seed["lastVersion"].asJsonObject
        val current = request["currentVersion"].asInt
        return Reply(200, JsonObject().apply {
            addProperty("upgradeAvailable", current < versions["latest"].asInt)
            addProperty("mandatory", current < versions["minimum"].asInt)
            add("_links", JsonArray().apply { add(link("upgrade", versions["storeUrl"].asString)) })
        })
    }

    /** The terms to accept: none once this account accepted them. */
    private fun lastTerms(email: String) = Reply(200, links("termsAndConditionsWebView").apply {
        add("version", if (email in termsAccepted) JsonNull.INSTANCE else seed["termsVersion"])
    })

    private fun deepLink(deepLink: String): Reply {
        val path = URI(deepLink).path
        val known = seed["deepLinks"].asJsonArray.map { it.asJsonObject }.firstOrNull { it["path"].asString == path }
        return Reply(200, JsonObject().apply {
            addProperty("type", known?.get("type")?.asString ?: "_UNHANDLED")
            add("_links", known?.get("_links") ?: JsonArray())
        })
    }

    /** An ApiError body, as the app parses it (FetchDataHelper.parseApiError). */
    private fun error(status: Int, name: String, message: String, code: String? = null) = Reply(status, JsonObject().apply {
        addProperty("status", name)
        addProperty("statusCode", status)
        addProperty("timestamp", date(Date()))
        addProperty("message", message)
        add("errors", JsonArray().apply {
            if (code != null) add(JsonObject().apply { addProperty("code", code); addProperty("message", message) })
        })
    })

    /** The app's date pattern (NetworkFactory.createGson). */
    private fun date(date: Date) = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").format(date)

    companion object {
        val REGISTRY_RELS = listOf(
            "authentication", "googleSocialAuthentication", "facebookSocialAuthentication",
            "appleSocialAuthentication", "googleSocialSignup", "facebookSocialSignup", "signup",
            "resetPassword", "checkExistingFreelancerSignupWorkflow", "currentUser", "currentProfile",
            "profileCreation", "lastVersion", "terms", "termsAndConditionsWebView", "deepLinkResolution",
            "registerPushNotificationToken", "deletePushNotificationToken", "acknowledgePushNotification",
            "events", "trackEvent", "conversations", "missionsSearch", "upload", "externalLinks",
            "abTesting", "exchangeRate", "supportedHosts", "countries", "blacklistedCountries",
            "languages", "families", "suggestLocation", "suggestTags", "autocompleteTags",
            "categoryPredictor", "functionalScopes", "industryExpertises", "priceStatsAverage",
            "searchFreelance", "requestCustomerCreation", "previousCustomers", "proposalActions",
            "freelancerActivitySessions", "missingInformationForPayment",
        )
    }

    // ---- Missions and proposals (the mission tab, mission details, activity reports, quotes) ----

    /** The seeded missions by their self href, as the app reads them (GET missions/<id>). */
    val missions: Map<String, JsonObject> = seed["missions"].asJsonArray.map { it.asJsonObject }
        .associateBy { it["mission"].asJsonObject["_links"].asJsonArray[0].asJsonObject["href"].asString.removePrefix("$baseUrl/") }

    /** The endpoints of this section, by "METHOD path"; null when the path is none of them. */
    private fun missionsAndProposals(email: String, key: String, query: String?, request: JsonObject): Reply? {
        val (method, path) = key.split(" ", limit = 2)
        val params = query.orEmpty().split("&").filter { "=" in it }.map { it.substringBefore("=") to it.substringAfter("=") }
        return when {
            key == "GET missionsSearch" -> missionItems(email, params)
            key == "GET proposalActions" -> proposalActions(email)
            key == "GET missingInformationForPayment" -> Reply(200, links())
            key == "GET freelancerCompany" -> Reply(200, freelancerCompany(email))
            method == "GET" && path.startsWith("customers/") && path.endsWith("/compliance") ->
                Reply(200, JsonObject().apply { addProperty("canWorkWithCompany", true); add("_links", JsonArray()) })
            method == "POST" && path.startsWith("customers/") && path.endsWith("/drafts") -> saveDraft(email, null, request, customerCurrency(path.removeSuffix("/drafts")))
            method == "PUT" && proposalDrafts.containsKey(path) -> saveDraft(email, path, request, proposalDrafts.getValue(path)["currencyCode"].asString)
            method == "POST" && proposalDrafts.containsKey(path.removeSuffix("/send")) -> sendDraft(path.removeSuffix("/send"))
            method == "GET" && path in missions -> Reply(200, mission(path))
            lot(path) != null -> activityReport(method, lot(path)!!, path, params, request)
            key == "GET countries" || key == "POST customerRelation" || key == "POST requestCustomerCreation" -> newQuoteClients(email, key, request)
            method == "POST" && path.endsWith("/clientAppraisal") && path.removeSuffix("/clientAppraisal") in missions -> clientAppraisal(path.removeSuffix("/clientAppraisal"), request)
            method == "GET" && path.startsWith("customers/") && "missions/" + path.removePrefix("customers/") in missions ->
                Reply(200, customer(missions.getValue("missions/" + path.removePrefix("customers/"))["mission"].asJsonObject, path.removePrefix("customers/")))
            method == "GET" && path.startsWith("customers/") && path.endsWith("MissionsSummaries") -> missionSummaries(email, path)
            else -> missionActions(email, method, path, request)
        }
    }

    /**
     * The summaries of the owner's missions and proposals with the client of customer customers/<mission id>: those
     * still running (inProgressMissionsSummaries) or those closed (completedMissionsSummaries).
     */
    private fun missionSummaries(email: String, path: String): Reply {
        val client = missions["missions/" + path.split("/")[1]]?.get("mission")?.asJsonObject?.get("client")?.asJsonObject?.get("clientFullName")
        val completed = path.endsWith("/completedMissionsSummaries")
        val content = JsonArray()
        missions.values.filter { it["owner"].asString == email }.map { it["mission"].asJsonObject }
            .filter { it["client"].asJsonObject["clientFullName"] == client && (it["currentState"]?.asJsonObject?.get("type")?.asString == "CLOSED") == completed }
            .forEach { mission ->
                content.add(JsonObject().apply {
                    add("subject", mission["subject"])
                    add("date", mission["startDate"])
                    addProperty("type", if (completed) "MISSION_COMPLETED" else if (mission["type"].asString.endsWith("_PROPOSAL")) "BUSINESS_PROPOSAL_SENT" else "BUSINESS_PROPOSAL_ACCEPTED")
                    add("_links", mission["_links"])
                })
            }
        return page(content)
    }

    /** The lot one of whose links is this path (the estimation, draft and submit links of its activity report). */
    private fun lot(path: String): JsonObject? = missions.values.flatMap { it["mission"].asJsonObject.getAsJsonArray("lots")?.toList().orEmpty() }
        .map { it.asJsonObject }
        .firstOrNull { lot -> lot.getAsJsonArray("_links").any { it.asJsonObject["href"].asString == "$baseUrl/$path" } }

    /**
     * A lot's activity report: its estimation (GET, totalWorkAmount), its draft and its submission (PUT, the total or
     * the amounts by day). The lot keeps what was sent; a submission waits for the client's validation.
     */
    private fun activityReport(method: String, lot: JsonObject, path: String, params: List<Pair<String, String>>, request: JsonObject): Reply? {
        val rel = lot.getAsJsonArray("_links").map { it.asJsonObject }.first { it["href"].asString == "$baseUrl/$path" }["rel"].asString
        val mission = missions.values.map { it["mission"].asJsonObject }.first { it.getAsJsonArray("lots")?.contains(lot) == true }
        val rate = mission["costPlusContract"].asJsonObject["amounts"].asJsonObject["excludingTaxes"].asDouble
        return when {
            method == "GET" && rel == "activityReportEstimation" ->
                Reply(200, lotAmounts(rate, params.first { it.first == "totalWorkAmount" }.second.toDouble()))
            method == "PUT" && (rel == "activityReportSubmit" || rel == "activityReportDraft") -> {
                val days = request["workAmountsByDays"]?.takeIf { it.isJsonObject }?.asJsonObject
                val amount = request["totalWorkAmount"]?.takeIf { !it.isJsonNull }?.asDouble
                    ?: days?.entrySet()?.sumOf { it.value.asJsonObject["amount"].asDouble } ?: 0.0
                val amounts = lotAmounts(rate, amount)
                lot.addProperty("lotWorkAmount", amount)
                lot.add("lotAmounts", amounts)
                days?.let { lot.add("workAmount", JsonObject().apply { it.entrySet().forEach { (day, value) ->
                    add(day, JsonObject().apply { add("amount", value.asJsonObject["amount"]); add("freelancerComment", value.asJsonObject["freelancerComment"]) })
                } }) }
                lot.addProperty("isDraft", rel == "activityReportDraft")
                if (rel == "activityReportSubmit") {
                    lot.addProperty("workAmountValidated", true)
                    lot.addProperty("state", "AWAITING_VALIDATION")
                }
                Reply(200, amounts)
            }
            else -> null
        }
    }

    /** The amounts of a lot of [amount] days at [rate]: 20% of taxes, 10% of fees taken from the freelancer. */
    private fun lotAmounts(rate: Double, amount: Double) = JsonObject().apply {
        val total = rate * amount
        add("totalLotAmount", JsonObject().apply { addProperty("excludingTaxes", total); addProperty("includingTaxes", total * 1.2) })
        add("freelancerFeesLotAmount", JsonObject().apply { addProperty("excludingTaxes", total * 0.1); addProperty("includingTaxes", total * 0.12) })
        addProperty("freelancerTotalAmountIncludingTaxes", total * 1.2 - total * 0.12)
        add("_links", JsonArray())
    }

    /** A mission as the app reads it: its client links to the customer (customers/<mission id>). */
    private fun mission(path: String) = missions.getValue(path)["mission"].asJsonObject.deepCopy().apply {
        get("client").asJsonObject.getAsJsonArray("_links").add(link("customer", "$baseUrl/customers/" + path.removePrefix("missions/")))
    }

    /** The mission's client as a customer: the name split in first and last name, no rating yet. */
    private fun customer(mission: JsonObject, id: String) = JsonObject().apply {
        val client = mission["client"].asJsonObject
        val name = client["clientFullName"].asString
        addProperty("firstName", name.substringBefore(" "))
        addProperty("lastName", name.substringAfter(" ", ""))
        addProperty("numberOfRatings", 0)
        addProperty("maltExpert", false)
        add("_links", JsonArray())
        addProperty("currencyCode", client["customer"]?.asJsonObject?.get("currencyCode")?.asString ?: mission["currencyCode"]?.asString ?: "EUR")
        add("companyName", client["companyName"])
        add("company", JsonObject().apply {
            add("name", client["companyName"])
            addProperty("size", "BETWEEN_2_AND_10")
            addProperty("paymentType", "_UNHANDLED")
            addProperty("financingPossible", false)
            add("recurringMissionsPossible", client["customer"]?.asJsonObject?.get("recurringMissionsPossible") ?: com.google.gson.JsonPrimitive(false))
            addProperty("requiresCompliantFreelancers", false)
            add("statistics", JsonObject().apply {
                add("withConnectedUser", JsonObject().apply { addProperty("numberOfCompletedMissions", 0) })
                add("allTime", JsonObject().apply { addProperty("numberOfCompletedMissions", 0) })
                add("_links", JsonArray())
            })
            add("terms", client["customer"]?.asJsonObject?.get("terms") ?: JsonArray())
            addProperty("hasCompletedMission", false)
            add("_links", JsonArray().apply { add(link("clientFreelancerCompatibilityForQuoteCreation", "$baseUrl/customers/$id/compliance")) })
        })
        add("_links", JsonArray().apply {
            add(link("self", "$baseUrl/customers/$id"))
            add(link("createBusinessProposalDraft", "$baseUrl/customers/$id/drafts"))
            add(link("inProgressMissionsSummaries", "$baseUrl/customers/$id/inProgressMissionsSummaries"))
            add(link("completedMissionsSummaries", "$baseUrl/customers/$id/completedMissionsSummaries"))
            client["customer"]?.asJsonObject?.getAsJsonArray("_links")?.let { addAll(it) }
        })
    }

    /** The quote drafts by path (drafts/<n>), and the quotes sent from them, as the freelancer wrote them. */
    val proposalDrafts = ConcurrentHashMap<String, JsonObject>()
    val businessProposals = CopyOnWriteArrayList<JsonObject>()

    /** The freelancer's company (a link to it is added to every seeded profile). */
    private fun freelancerCompany(email: String) = JsonObject().apply {
        addProperty("billingMandateHasBeenSigned", true)
        addProperty("companyTypeConfigured", true)
        add("_links", JsonArray())
        addProperty("name", user(email)["firstName"].asString + " Studio")
        addProperty("registrationNumber", "RCS 123 456 789")
        add("legalPerson", JsonObject().apply {
            add("_links", JsonArray()); addProperty("street", "12 Rue de la Paix"); addProperty("zipCode", "75002")
            addProperty("city", "Paris"); addProperty("country", "France"); addProperty("countryCode", "FR")
        })
    }

    init {
        accounts.values.mapNotNull { it["profile"]?.asJsonObject }
            .forEach { it.getAsJsonArray("_links").add(link("freelancerCompany", "$baseUrl/freelancerCompany")) }
    }

    /**
     * A fixed-price quote draft, created or updated from what the app sends: its title, its lines and its taxes
     * (20% of VAT when none are sent). The amounts are worked out from the lines: 10% of fees.
     */
    private fun saveDraft(email: String, path: String?, request: JsonObject, currency: String): Reply {
        val draftPath = path ?: "drafts/${proposalDrafts.size + 1}"
        if (request["type"]?.asString == "COST_PLUS") return saveCostPlusDraft(email, path, draftPath, request, currency)
        val lines = JsonArray()
        request.getAsJsonArray("lines").forEachIndexed { index, it ->
            val line = it.asJsonObject
            lines.add(JsonObject().apply {
                add("description", line["description"])
                add("quantity", line["quantity"])
                add("unitPrice", line["unitPriceExcludingTaxes"])
                addProperty("id", line["id"]?.takeIf { id -> !id.isJsonNull }?.asString ?: "$draftPath/lines/${index + 1}")
            })
        }
        val rate = request["taxes"]?.takeIf { it.isJsonArray && it.asJsonArray.size() > 0 }?.asJsonArray?.get(0)?.asJsonObject?.get("taxRateInPercent")?.asDouble
            ?: proposalDrafts[draftPath]?.getAsJsonArray("taxes")?.get(0)?.asJsonObject?.get("rateInPercent")?.asDouble ?: 20.0
        val total = lines.sumOf { it.asJsonObject["quantity"].asDouble * it.asJsonObject["unitPrice"].asDouble }
        val draft = JsonObject().apply {
            addProperty("type", "FIXED_PRICE")
            add("subject", request["title"])
            add("lines", lines)
            add("taxes", vat(rate))
            addProperty("currencyCode", currency)
            add("billingDetails", JsonObject().apply {
                addProperty("totalAmountExcludingTaxes", total)
                addProperty("totalAmountIncludingTaxes", total * (1 + rate / 100))
                addProperty("taxAmountIncludingTaxes", total * rate / 100)
                addProperty("freelancerFeeAmountExcludingTaxes", total * 0.1)
                addProperty("freelancerFeeAmountIncludingTaxes", total * 0.12)
                addProperty("freelancerFeeRateInPercent", 10.0)
                addProperty("freelancerEarnings", total * (1 + rate / 100) - total * 0.12)
            })
        }
        return keepDraft(email, draftPath, path == null, draft)
    }

    /** Keeps [draft] as the freelancer's, with its own and its sending link: created (201) when [created], else updated. */
    private fun keepDraft(email: String, draftPath: String, created: Boolean, draft: JsonObject): Reply {
        draft.addProperty("owner", email)
        draft.add("_links", JsonArray().apply {
            add(link("self", "$baseUrl/$draftPath"))
            add(link("createBusinessProposalFromDraft", "$baseUrl/$draftPath/send"))
        })
        proposalDrafts[draftPath] = draft
        return Reply(if (created) 201 else 200, draft)
    }

    /** The quote sent from a draft: the client receives it. */
    /** A quote's taxes: the French VAT at [rate] percent, which the freelancer may change. */
    private fun vat(rate: Double) = JsonArray().apply {
        add(JsonObject().apply {
            addProperty("name", "FRENCH_VAT"); addProperty("label", "VAT"); addProperty("type", "VAT")
            addProperty("rateInPercent", rate); addProperty("updatable", true)
            addProperty("minAuthorized", 0.0); addProperty("maxAuthorized", 100.0); add("_links", JsonArray())
        })
    }

    private fun sendDraft(draftPath: String): Reply {
        val draft = proposalDrafts.getValue(draftPath)
        val proposal = JsonObject().apply {
            add("subject", draft["subject"])
            addProperty("businessProposalId", "bp${businessProposals.size + 1}")
            add("lines", draft["lines"])
            add("_links", JsonArray())
        }
        businessProposals += proposal
        return Reply(201, proposal)
    }

    /** One page of mission items: the owner's missions matching the category and type filters. */
    private fun missionItems(email: String, params: List<Pair<String, String>>): Reply {
        val categories = params.filter { it.first == "category" }.map { it.second }
        val types = params.filter { it.first == "type" }.map { it.second }
        val items = JsonArray()
        missions.values.filter { it["owner"].asString == email }.map { it["mission"].asJsonObject }.forEach { mission ->
            val category = if (mission["currentState"]?.asJsonObject?.get("type")?.asString == "CLOSED") "CLOSED" else "CURRENT"
            val type = if (mission["type"].asString.endsWith("_PROPOSAL")) "BUSINESS_PROPOSAL" else "MISSION"
            if ((categories.isEmpty() || category in categories) && (types.isEmpty() || type in types)) {
                items.add(JsonObject().apply {
                    addProperty("type", type)
                    add("subject", mission["subject"])
                    add("company", mission["client"])
                    addProperty("category", category)
                    add("contractType", mission["contractType"])
                    add("stateDetails", JsonObject().apply {
                        add("state", mission["currentState"]?.asJsonObject?.get("state") ?: mission["state"])
                    })
                    add("_links", mission["_links"])
                    addProperty("currencyCode", mission["currencyCode"]?.asString ?: "EUR")
                    mission["startDate"]?.let { add("startDate", it) }
                    mission["costPlusContract"]?.let { add("costPlusContractDetails", it) }
                    mission["fixedPriceDetails"]?.let { add("fixedPriceContractDetails", it) }
                })
            }
        }
        return page(items, "missionsSearch", params)
    }
    // ---- Conversations and messages (the conversations tab, the conversation thread) ----

    /**
     * The seeded conversations by id, and their messages, newest first: the last message, then the entry's older
     * messages; what the app sends is kept here.
     */
    val conversations: Map<String, JsonObject> = seed["conversations"].asJsonArray.map { it.asJsonObject }
        .associateBy { it["conversation"].asJsonObject["conversationId"].asString }
    val messages: Map<String, MutableList<JsonObject>> = conversations.mapValues { (id, entry) ->
        val conversation = entry["conversation"].asJsonObject
        val seeded = listOfNotNull(conversation["lastMessage"]) + (entry["olderMessages"]?.asJsonArray ?: JsonArray())
        CopyOnWriteArrayList(seeded.mapIndexed { index, message -> message.asJsonObject.deepCopy().apply {
            add("sender", conversation["members"].asJsonArray[0])
            add("_links", JsonArray().apply { add(link("self", "$baseUrl/messages/$id-${index + 1}")) })
        } })
    }

    /** The clients reported from a conversation: its id and the comment sent. */
    val userReports = CopyOnWriteArrayList<Pair<String, String>>()

    /** The freelancers a profile search finds (GET searchFreelance), and the shared profiles: conversation id, message, profile URL. */
    val freelancers: List<JsonObject> = listOf("Eve" to "Designer", "Ada" to "Freelancer").map { (first, last) ->
        JsonObject().apply {
            addProperty("firstname", first)
            addProperty("lastname", last)
            addProperty("seoUrl", "/profile/${first.lowercase()}-${last.lowercase()}")
            addProperty("headline", "$first's headline")
            addProperty("profileId", "p-${first.lowercase()}")
            add("_links", JsonArray())
        }
    }
    val sharedProfiles = CopyOnWriteArrayList<Triple<String, String, String>>()

    private fun isConversationPath(rel: String) =
        rel == "conversations" || rel.startsWith("conversations/") || rel.startsWith("messages/") || rel == "searchFreelance"

    /** The endpoints of this section, by "METHOD path", for the owner of the conversations. */
    private fun conversations(email: String, key: String, query: String?, request: JsonObject): Reply {
        val (method, path) = key.split(" ", limit = 2)
        val parts = path.split("/")
        val params = query.orEmpty().split("&").filter { "=" in it }.map { it.substringBefore("=") to it.substringAfter("=") }
        val entry = parts.getOrNull(1)?.let { conversations[it] }?.takeIf { it["owner"].asString == email }
        val conversation = entry?.get("conversation")?.asJsonObject
        return when {
            key == "GET searchFreelance" -> {
                val query = java.net.URLDecoder.decode(params.firstOrNull { it.first == "queryFullname" }?.second.orEmpty(), "UTF-8").lowercase()
                val found = freelancers.filter { query in (it["firstname"].asString + " " + it["lastname"].asString).lowercase() }
                Reply(200, JsonObject().apply { add("searchFreelances", JsonArray().apply { found.forEach { add(it) } }); add("_links", JsonArray()) })
            }
            key == "GET conversations" -> {
                val statuses = params.filter { it.first == "status" }.map { it.second }
                val content = JsonArray()
                conversations.values.filter { it["owner"].asString == email }.map { it["conversation"].asJsonObject }
                    .filter { statuses.isEmpty() || it["status"].asString in statuses }
                    .sortedByDescending { it["lastEventDate"].asString }
                    .forEach { content.add(conversation(it)) }
                page(content, path, params)
            }
            parts[0] == "messages" && method == "GET" ->
                messages.values.flatten().firstOrNull { it["_links"].asJsonArray[0].asJsonObject["href"].asString == "$baseUrl/$path" }
                    ?.let { Reply(200, it) } ?: error(404, "NOT_FOUND", "No message $path")
            conversation == null -> error(404, "NOT_FOUND", "No conversation $path")
            method == "GET" && parts.size == 2 -> Reply(200, conversation(conversation))
            method == "GET" && parts[2] == "messages" -> page(JsonArray().apply { messages.getValue(parts[1]).forEach { add(it) } }, path, params)
            method == "POST" && parts[2] == "messages" -> Reply(200, addMessage(parts[1], request["content"].asString, request["attachments"], JsonObject().apply {
                addProperty("identityType", "FREELANCER")
                add("firstName", user(email)["firstName"])
                add("lastName", user(email)["lastName"])
                add("_links", JsonArray())
            }))
            method == "PUT" && parts[2] == "read" -> { conversation.addProperty("read", true); conversation.addProperty("numberOfUnreadMessages", 0); Reply(204) }
            method == "PUT" && parts[2] == "status" -> { conversation.add("status", request["value"]); Reply(204) }
            method == "GET" && parts[2] == "pendingActions" -> page(pendingActions[parts[1]] ?: JsonArray())
            method == "POST" && parts[2] == "shareFreelancer" -> {
                sharedProfiles += Triple(parts[1], request["content"].asString, request["freelancerUrl"].asString)
                Reply(204)
            }
            method == "POST" && parts[2] == "userReport" -> { userReports += parts[1] to request["comment"].asString; Reply(204) }
            else -> error(404, "NOT_FOUND", "No endpoint $key")
        }
    }

    /** A conversation as the app reads it: with the links of its messages, read flag, status and pending actions. */
    private fun conversation(conversation: JsonObject) = conversation.deepCopy().apply {
        val base = "$baseUrl/conversations/" + conversation["conversationId"].asString
        add("_links", JsonArray().apply {
            add(link("self", base))
            listOf("messages", "read", "status", "pendingActions", "userReport", "shareFreelancer").forEach { add(link(it, "$base/$it")) }
        })
    }

    /** Keeps a new message of conversation [id], newest first, as the conversation's last message. */
    private fun addMessage(id: String, content: String, attachments: JsonElement?, sender: JsonElement): JsonObject {
        val conversation = conversations.getValue(id)["conversation"].asJsonObject
        val message = JsonObject().apply {
            addProperty("type", "STANDARD")
            addProperty("content", content)
            addProperty("sensitive", false)
            addProperty("creationDate", date(Date()))
            addProperty("read", true)
            add("attachments", attachments ?: JsonArray())
            add("sender", sender)
            add("_links", JsonArray().apply { add(link("self", "$baseUrl/messages/$id-${messages.getValue(id).size + 1}")) })
        }
        messages.getValue(id).add(0, message)
        conversation.add("lastMessage", message)
        conversation.add("lastEventDate", message["creationDate"])
        return message
    }

    /**
     * The client of conversation [id] writes [content]: the message is kept, the conversation is unread, and the
     * owner's open event streams get a NEW_MESSAGE event.
     */
    fun customerWrites(id: String, content: String) {
        val entry = conversations.getValue(id)
        val conversation = entry["conversation"].asJsonObject
        val message = addMessage(id, content, null, conversation["members"].asJsonArray[0])
        conversation.addProperty("read", false)
        val event = JsonObject().apply {
            addProperty("name", "NEW_MESSAGE")
            add("_links", JsonArray().apply {
                add(link("conversation", "$baseUrl/conversations/$id"))
                add(link("message", message["_links"].asJsonArray[0].asJsonObject["href"].asString))
            })
        }
        eventStreams.filter { it.first == entry["owner"].asString }.forEach { it.second.put(event.toString()) }
    }

    /** The open event streams (GET events, server-sent events): the session's email and the events to send. */
    val eventStreams = CopyOnWriteArrayList<Pair<String, java.util.concurrent.LinkedBlockingQueue<String>>>()

    init {
        server.createContext("/events") { exchange ->
            val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
            val session = sessions.values.firstOrNull { it.accessToken == token }
            val stream = session?.let { it.email to java.util.concurrent.LinkedBlockingQueue<String>() }
            try {
                if (stream == null) {
                    exchange.sendResponseHeaders(401, -1)
                } else {
                    eventStreams += stream
                    exchange.responseHeaders.add("Content-Type", "text/event-stream")
                    exchange.sendResponseHeaders(200, 0)
                    // Until the connection closes: the queued events, and a comment line as a keep-alive.
                    while (true) {
                        val event = stream.second.poll(200, java.util.concurrent.TimeUnit.MILLISECONDS)
                        exchange.responseBody.write((if (event == null) ":\n\n" else "event: message\ndata: $event\n\n").toByteArray())
                        exchange.responseBody.flush()
                    }
                }
            } catch (closed: java.io.IOException) {
                // The app or the server closed the stream.
            } finally {
                stream?.let { eventStreams -= it }
                exchange.close()
            }
        }
    }

    /** The most items a page holds (a test may make it smaller). */
    var pageSize = 10

    /**
     * Page "page" (from 0, a query parameter) of [content]; while items are left, its nextPage link is [path] with
     * the same query and the next page number.
     */
    private fun page(content: JsonArray, path: String = "", params: List<Pair<String, String>> = emptyList()): Reply {
        val number = params.firstOrNull { it.first == "page" }?.second?.toInt() ?: 0
        val items = content.drop(number * pageSize).take(pageSize)
        val next = (params.filter { it.first != "page" } + ("page" to "${number + 1}")).joinToString("&") { "${it.first}=${it.second}" }
        return Reply(200, JsonObject().apply {
            addProperty("totalElements", content.size())
            addProperty("numberOfElements", items.size)
            add("_links", JsonArray().apply { if ((number + 1) * pageSize < content.size()) add(link("nextPage", "$baseUrl/$path?$next")) })
            add("content", JsonArray().apply { items.forEach { add(it) } })
        })
    }
    // ---- Profile and account (the profile tab, the profile edition screens, settings, account deletion) ----

    /** The account deletions asked, by email: the request as sent (reason, feedback, contact opt-out). */
    val deletedAccounts = ConcurrentHashMap<String, JsonObject>()

    /** The endpoints of this section, by "METHOD path" (the seeded profile's links); null when the path is none of them. */
    private fun profileAndAccount(email: String, key: String, request: JsonObject): Reply? {
        val profile = accounts.getValue(email)["profile"]?.asJsonObject ?: return null
        return when (key) {
            // The account's figures, as the seed gives them.
            "GET profiles/p1/achievements" -> figures(email, "achievements")
            "GET profiles/p1/priceStats" -> figures(email, "priceStats")
            // The profile keeps the new price and whether it is hidden.
            "PUT profiles/p1/price" -> {
                profile.add("price", request["price"])
                profile.add("hiddenPrice", request["hiddenPrice"])
                Reply(204)
            }
            // The app sends the link's href without its slashes, as the path.
            "DELETE deleteAccount" -> { deletedAccounts[email] = request; Reply(204) }
            else -> null
        }
    }

    // ---- Profile editions (change of country and language, the legacy editors and completion) ----

    /** The supported countries (GET supportedHosts): France, in French and in English. */
    private fun supportedCountries() = JsonArray().apply {
        add(JsonObject().apply {
            addProperty("countryName", "France"); addProperty("countryCode", "FR")
            add("settings", JsonArray().apply {
                listOf("fr_FR" to "français", "en_FR" to "english").forEach { (locale, label) ->
                    add(JsonObject().apply {
                        addProperty("host", "${locale.substringBefore("_")}.example.fr"); addProperty("language", locale.substringBefore("_"))
                        addProperty("locale", locale); addProperty("label", label); addProperty("currencyCode", "EUR")
                        add("_links", JsonArray())
                    })
                }
            })
            add("_links", JsonArray())
        })
    }

    init {
        accounts.values.forEach { it["profile"]?.asJsonObject?.getAsJsonArray("_links")?.add(link("profileSearchEnginesIndexation", "$baseUrl/profiles/p1/indexation")) }
    }

    /** The endpoints of this section, by "METHOD path"; null when the path is none of them. */
    private fun editions(email: String, key: String, request: JsonObject): Reply? {
        val profile = accounts.getValue(email)["profile"]?.asJsonObject ?: return null
        return when (key) {
            "GET supportedHosts" -> Reply(200, supportedCountries())
            // The profile keeps the host its public page is shown under.
            "POST profiles/p1/preferredHost" -> { profile.add("preferredHost", request["host"]); Reply(204) }
            // The charter page is shown from an authenticated URL; signing it is a body-less POST the profile keeps.
            "GET profiles/p1/charterWebView" -> Reply(200, JsonObject().apply {
                add("_links", JsonArray().apply { add(link("externalAuthenticatedUrl", "$baseUrl/charter")) })
            })
            "POST profiles/p1/charter" -> { profile.addProperty("charterSigned", true); Reply(204) }
            // The profile keeps whether search engines may index its page.
            "PUT profiles/p1/indexation" -> { profile.add("indexableOnSearchEngines", request["indexable"]); Reply(204) }
            // The profile keeps the new description.
            "PUT profiles/p1/description" -> { profile.add("description", request["description"]); Reply(204) }
            else -> null
        }
    }

    // ---- Conversation thread attachments (the file picked in a thread is uploaded, then sent with the message) ----

    /** The pending actions a test puts on a conversation (by conversation id), listed by its pendingActions link. */
    val pendingActions = mutableMapOf<String, JsonArray>()

    /** A project the client proposes in a conversation, waiting for the freelancer to apply or decline. */
    fun proposeProject(id: String, title: String) {
        pendingActions.getOrPut(id) { JsonArray() }.add(JsonObject().apply {
            addProperty("type", "PROJECT_WAITING_FOR_APPLICATION_OR_REFUSAL")
            addProperty("projectTitle", title)
            add("_links", JsonArray())
        })
    }

    /** The uploaded files' multipart bodies, by the href the upload answered with. */
    val uploads = mutableMapOf<String, String>()

    private fun threadUploads(key: String, body: String): Reply? = when (key) {
        "POST upload" -> {
            val href = "$baseUrl/uploads/u${uploads.size + 1}"
            uploads[href] = body
            Reply(200, JsonObject().apply { add("_links", JsonArray().apply { add(link("self", href)) }) })
        }
        else -> null
    }

    // ---- Client appraisal (the rating a freelancer leaves on the client of a mission) ----

    /** The mission at [path] keeps the rating and comment sent (POST <mission>/clientAppraisal) and answers with them. */
    private fun clientAppraisal(path: String, request: JsonObject): Reply {
        val appraisal = JsonObject().apply {
            add("clientRating", request["rating"]); add("comment", request["publicComment"])
            addProperty("sharedExperience", false); add("_links", JsonArray())
        }
        missions.getValue(path)["mission"].asJsonObject.add("clientAppraisal", appraisal)
        return Reply(200, appraisal)
    }

    // ---- New quote: the freelancer's clients (the countries, the relation found by email, the client created) ----

    /** The clients each freelancer created (POST requestCustomerCreation), in order. */
    val createdClients = mutableMapOf<String, MutableList<JsonObject>>()

    init {
        accounts.values.forEach { it["profile"]?.asJsonObject?.getAsJsonArray("_links")?.add(link("profileCheckCustomerRelation", "$baseUrl/customerRelation")) }
    }

    private fun newQuoteClients(email: String, key: String, request: JsonObject): Reply = when (key) {
        "GET countries" -> Reply(200, JsonObject().apply {
            add("countries", JsonArray().apply {
                listOf("FR" to "France", "DE" to "Germany", "US" to "United States").forEach { (code, label) ->
                    add(JsonObject().apply { addProperty("code", code); addProperty("label", label) })
                }
            })
            add("_links", JsonArray())
        })
        // No relation with a client of this email yet.
        "POST customerRelation" -> Reply(200, JsonObject().apply { add("_links", JsonArray()) })
        else -> {
            val clients = createdClients.getOrPut(email) { mutableListOf() }
            clients += request
            Reply(200, customerOf("customers/c${clients.size}"))
        }
    }

    // ---- Mission actions and proposals (completion, cancellations, amendment, proposal actions, previous clients, exchange rate) ----

    init {
        // The actions each seeded mission or proposal offers, by what it is: completion and cancellation while it runs.
        missions.forEach { (path, entry) ->
            val mission = entry["mission"].asJsonObject
            val links = mission.getAsJsonArray("_links")
            if (mission["type"].asString.endsWith("_PROPOSAL")) links.add(link("businessProposalCancellation", "$baseUrl/$path/cancellation"))
            else if (mission["currentState"]?.asJsonObject?.get("type")?.asString != "CLOSED") {
                links.add(link("missionCompletion", "$baseUrl/$path/completion"))
                links.add(link("missionCancellation", "$baseUrl/$path/cancellation"))
            }
        }
    }

    /** The rates of the currencies the stand-in converts, to one euro. */
    private val euroRates = mapOf("EUR" to 1.0, "USD" to 1.1, "GBP" to 0.85)

    /**
     * The proposals waiting for the freelancer: each pending action of an own conversation, with it, and each own client
     * offer still awaiting an answer.
     */
    private fun proposalActions(email: String) = Reply(200, JsonArray().apply {
        conversations.values.filter { it["owner"].asString == email }.map { it["conversation"].asJsonObject }.forEach { conversation ->
            pendingActions[conversation["conversationId"].asString]?.forEach { action ->
                add(JsonObject().apply { add("pendingAction", action); add("conversation", conversation(conversation)) })
            }
        }
        clientOffers.filter { (_, offer) -> offer["owner"].asString == email && offer["offer"].asJsonObject["offerStatus"].asString == "AWAITING_ANSWER" }
            .forEach { (id, offer) -> add(JsonObject().apply { add("conversation", clientOffer(id, offer["offer"].asJsonObject)) }) }
    })

    /** The currency of the customer at [path] (customers/<id>): its mission's or, for a client the freelancer created, its country's. */
    private fun customerCurrency(path: String): String = (customerOf(path)?.get("currencyCode")?.asString ?: "EUR")

    private fun customerOf(path: String): JsonObject? {
        val id = path.removePrefix("customers/")
        missions["missions/$id"]?.let { return customer(it["mission"].asJsonObject, id) }
        val (email, index) = createdClients.entries.firstNotNullOfOrNull { (email, clients) ->
            id.removePrefix("c").toIntOrNull()?.takeIf { id.startsWith("c") && it in 1..clients.size }?.let { email to it }
        } ?: return null
        val request = createdClients.getValue(email)[index - 1]
        return customer(JsonObject().apply {
            add("client", JsonObject().apply {
                addProperty("clientFullName", request["firstName"].asString + " " + request["lastName"].asString)
                add("companyName", request["companyName"]); add("_links", JsonArray())
            })
            addProperty("currencyCode", if (request["countryCode"]?.asString == "US") "USD" else if (request["countryCode"]?.asString == "GB") "GBP" else "EUR")
        }, id)
    }

    /** The endpoints of this section, by method and path; null when the path is none of them. */
    private fun missionActions(email: String, method: String, path: String, request: JsonObject): Reply? {
        val missionPath = path.substringBeforeLast("/")
        val mission = missions[missionPath]?.takeIf { it["owner"].asString == email }?.get("mission")?.asJsonObject
        return when {
            method == "GET" && path.startsWith("customers/") -> customerOf(path)?.let { Reply(200, it) }
            method == "GET" && path == "previousCustomers" -> Reply(200, JsonObject().apply {
                val own = missions.filter { it.value["owner"].asString == email }.keys.map { "customers/" + it.removePrefix("missions/") }
                val created = (1..(createdClients[email]?.size ?: 0)).map { "customers/c$it" }
                add("knownCustomers", JsonArray().apply { (own + created).mapNotNull { customerOf(it) }.distinctBy { it["companyName"]?.toString() + it["lastName"] }.forEach { add(it) } })
                add("activeRepatriationCustomers", JsonArray()); add("_links", JsonArray())
            })
            method == "POST" && path == "exchangeRate" -> Reply(200, JsonObject().apply {
                val from = request["fromCurrency"].asString; val to = request["toCurrency"].asString
                addProperty("exchangeRate", euroRates.getValue(to) / euroRates.getValue(from))
                addProperty("fromCurrency", from); addProperty("toCurrency", to); add("_links", JsonArray())
            })
            // A client's terms document, shown from an authenticated URL of its own.
            method == "GET" && path.startsWith("terms/") -> Reply(200, links().apply {
                getAsJsonArray("_links").add(link("externalAuthenticatedUrl", "$baseUrl/$path/document"))
            })
            mission == null -> null
            // The freelancer asks the client to complete the mission: it waits for the client, with no completion offered.
            method == "POST" && path.endsWith("/completion") -> {
                mission.add("currentState", JsonObject().apply {
                    addProperty("type", "ONGOING"); add("_links", JsonArray())
                    addProperty("state", if (mission["type"].asString == "COST_PLUS") "COST_PLUS_MISSION_COMPLETION_REQUESTED_BY_FREELANCE" else "FIXED_PRICE_MISSION_COMPLETION_REQUESTED")
                })
                mission.remove("primaryAction")
                mission.add("_links", JsonArray().apply { mission.getAsJsonArray("_links").filter { it.asJsonObject["rel"].asString != "missionCompletion" }.forEach { add(it) } })
                Reply(200, mission(missionPath))
            }
            // A cancelled mission or proposal is closed, with no action left.
            method == "POST" && path.endsWith("/cancellation") -> {
                mission.add("currentState", JsonObject().apply { addProperty("type", "CLOSED"); addProperty("state", "CANCELLED_MISSION"); add("_links", JsonArray()) })
                mission.add("_links", JsonArray().apply { add(mission.getAsJsonArray("_links")[0]) })
                mission.remove("primaryAction"); mission.addProperty("canBeCancelled", false)
                Reply(200, mission(missionPath))
            }
            // The amendment the freelancer proposed: a draft of the mission's contract, until it is cancelled.
            method == "GET" && path.endsWith("/amendment") && mission.getAsJsonArray("_links").any { it.asJsonObject["rel"].asString == "amendment" } ->
                Reply(200, proposalDrafts["$path"] ?: amendment(missionPath, mission, email))
            method == "DELETE" && path.endsWith("/amendment") -> {
                proposalDrafts.remove(path); mission.remove("contractAmendment")
                mission.add("_links", JsonArray().apply { mission.getAsJsonArray("_links").filter { it.asJsonObject["rel"].asString !in setOf("amendment", "amendmentCancellation") }.forEach { add(it) } })
                Reply(200, JsonObject().apply { add("subject", mission["subject"]); add("_links", JsonArray()) })
            }
            else -> null
        }
    }

    /** A cost-plus mission's amendment as a draft: its contract, a month more. */
    private fun amendment(path: String, mission: JsonObject, email: String): JsonObject {
        val contract = mission["costPlusContract"].asJsonObject
        val request = JsonObject().apply {
            add("title", mission["subject"]); add("description", contract["description"]); addProperty("type", "COST_PLUS")
            add("freelancerRate", contract["amounts"].asJsonObject["excludingTaxes"]); add("temporalUnit", contract["temporalUnit"])
            addProperty("estimatedTotalWorkAmount", contract["monthlyWorkAmountInDays"].asDouble * (contract["durationInMonths"].asInt + 1))
        }
        return saveCostPlusDraft(email, "$path/amendment", "$path/amendment", request, mission["currencyCode"].asString).body as JsonObject
    }

    /**
     * A cost-plus quote draft from what the app sends: rate, total work, dates (3 months when none), description and
     * taxes (20% of VAT when none are sent); the estimate worked out from them, 10% of fees.
     */
    private fun saveCostPlusDraft(email: String, path: String?, draftPath: String, request: JsonObject, currency: String): Reply {
        val before = proposalDrafts[draftPath]
        fun value(name: String) = request[name]?.takeIf { !it.isJsonNull } ?: before?.get(name)?.takeIf { !it.isJsonNull }
        val rate = value("freelancerRate")?.asDouble ?: 0.0
        val total = value("estimatedTotalWorkAmount")?.asDouble ?: 0.0
        val start = value("startDate")?.asString; val end = value("endDate")?.asString
        val months = if (start != null && end != null) {
            val format = SimpleDateFormat("yyyy-MM-dd")
            (((format.parse(end.take(10)).time - format.parse(start.take(10)).time) / 86_400_000L + 29) / 30).toInt().coerceAtLeast(1)
        } else 3
        val taxRate = request["taxes"]?.takeIf { it.isJsonArray && it.asJsonArray.size() > 0 }?.asJsonArray?.get(0)?.asJsonObject?.get("taxRateInPercent")?.asDouble
            ?: before?.getAsJsonArray("taxes")?.get(0)?.asJsonObject?.get("rateInPercent")?.asDouble ?: 20.0
        val monthly = rate * total / months
        val draft = JsonObject().apply {
            addProperty("type", "COST_PLUS")
            add("subject", value("title") ?: before?.get("subject")); add("description", value("description"))
            addProperty("freelancerRate", rate); addProperty("estimatedTotalWorkAmount", total)
            addProperty("estimatedWorkAmountPerLot", total / months); addProperty("estimatedMissionDurationInMonths", months)
            add("temporalUnit", value("temporalUnit") ?: com.google.gson.JsonPrimitive("DAY"))
            start?.let { addProperty("startDate", it) }; end?.let { addProperty("endDate", it) }
            add("taxes", vat(taxRate))
            addProperty("currencyCode", currency)
            add("earningsEstimate", JsonObject().apply {
                addProperty("firstMonthsFeesAmountIncludingTaxes", monthly * 0.12); addProperty("firstMonthsFeesDescription", "10% of fees")
                addProperty("monthlyAmountExcludingTaxes", monthly); addProperty("monthlyAmountIncludingTaxes", monthly * (1 + taxRate / 100))
                addProperty("maxMonthlyAmountToBeReceived", monthly * (1 + taxRate / 100) - monthly * 0.12)
                addProperty("totalAmountToBeReceived", (monthly * (1 + taxRate / 100) - monthly * 0.12) * months)
                addProperty("missionDurationInMonths", months)
            })
        }
        return keepDraft(email, draftPath, path == null, draft)
    }

    // ---- Dashboard statistics (the freelancer's last 12 months, on the dashboard tab) ----

    init {
        accounts.values.forEach { it["profile"]?.asJsonObject?.getAsJsonArray("_links")?.add(link("statistics", "$baseUrl/profiles/p1/statistics")) }
    }

    private fun dashboardStatistics(email: String, key: String): Reply? = if (key != "GET profiles/p1/statistics") null else figures(email, "statistics")

    // ---- Availability (the dashboard's availability card: confirm, frequency or unavailable-until, visibility details) ----

    init {
        accounts.values.forEach { account ->
            val profile = account["profile"]?.asJsonObject ?: return@forEach
            // Available full time, its availability not yet confirmed.
            profile.add("availability", JsonObject().apply {
                addProperty("available", true); addProperty("confirmedAvailability", false)
                addProperty("availabilityType", "FULL_TIME"); add("_links", JsonArray())
            })
            profile.getAsJsonArray("_links").apply {
                add(link("confirmAvailability", "$baseUrl/availability/confirm"))
                add(link("updateAvailability", "$baseUrl/availability"))
                add(link("visbilityDetails", "$baseUrl/visibilityDetails"))
            }
        }
    }

    /** The profile keeps a confirmation or a new availability and answers with it; the profile is visible. */
    private fun availability(email: String, key: String, request: JsonObject): Reply? {
        val availability = accounts.getValue(email)["profile"]?.asJsonObject?.getAsJsonObject("availability") ?: return null
        return when (key) {
            "POST availability/confirm" -> { availability.addProperty("confirmedAvailability", true); Reply(200, availability) }
            "POST availability" -> {
                availability.add("available", request["availableNow"]); availability.addProperty("confirmedAvailability", true)
                availability.add("availabilityType", request["availabilityTypeIfAvailable"])
                availability.add("unavailableUntil", request["nextAvailabilityDateIfNotAvailable"])
                Reply(200, availability)
            }
            "GET visibilityDetails" -> figures(email, "visibilityDetails")
            else -> null
        }
    }

    // ---- Client project offers (the offer screen, applying with a structured pitch, declining) ----

    /** The seeded client project offers by id ("offerId"), as the app reads them; what the app answers is kept on them. */
    val clientOffers: Map<String, JsonObject> = seed["clientProjectOffers"].asJsonArray.map { it.asJsonObject }
        .associateBy { it["offerId"].asString }

    /** What the app sent: the applications (POST <offer>/application) and refusals (POST <offer>/refusal) by offer id, the offers marked as interesting. */
    val offerApplications = ConcurrentHashMap<String, JsonObject>()
    val offerRefusals = ConcurrentHashMap<String, JsonObject>()
    val interestedOffers: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** The endpoints of this section, by "METHOD path" (clientProjectOffers/<id>[/<link>]); null when the path is none of them. */
    private fun clientOffers(email: String, key: String, request: JsonObject): Reply? {
        val (method, path) = key.split(" ", limit = 2)
        val parts = path.split("/")
        if (parts[0] != "clientProjectOffers" || parts.size < 2) return null
        val id = parts[1]
        val offer = clientOffers[id]?.takeIf { it["owner"].asString == email }?.getAsJsonObject("offer")
            ?: return error(404, "NOT_FOUND", "No client offer $path")
        return when ("$method " + parts.drop(2).joinToString("/")) {
            "GET " -> Reply(200, clientOffer(id, offer))
            "PUT read" -> { offer.addProperty("read", true); Reply(204) }
            "PUT status" -> { offer.add("status", request["value"]); Reply(204) }
            "PUT interested" -> { interestedOffers += id; Reply(204) }
            // The application is kept and shown as the freelancer's structured message; the offer waits for the client.
            "POST application" -> {
                offerApplications[id] = request
                offerMessage(offer, "FREELANCER_STRUCTURED_APPLICATION_MESSAGE", "FREELANCER").apply {
                    add("content", request["message"]); add("dailyRate", request["dailyRate"])
                    add("restrictions", request["restriction"]); add("relevantProjectExperiences", request["relevantProjectExperiences"] ?: JsonArray())
                }
                offer.addProperty("offerStatus", "APPLICATION_DONE")
                Reply(200, clientOffer(id, offer))
            }
            "GET existingFreelancerPitch" -> offerApplications[id]?.let { application ->
                Reply(200, JsonObject().apply {
                    add("message", application["message"]); add("dailyRate", application["dailyRate"]); add("restriction", application["restriction"])
                    add("relevantProjectExperiences", application["relevantProjectExperiences"] ?: JsonArray())
                    add("attachments", application["attachments"] ?: JsonArray()); add("_links", JsonArray())
                })
            } ?: error(404, "NOT_FOUND", "No pitch for client offer $id")
            // The refusal is kept with its reason and comment; the offer is refused.
            "POST refusal" -> {
                offerRefusals[id] = request
                offerMessage(offer, "FREELANCER_REFUSAL", "FREELANCER").apply {
                    add("refusalReason", request["reasonTypes"].asJsonArray[0]); add("content", request["reasonExplanation"])
                }
                offer.addProperty("offerStatus", "OFFER_REFUSED")
                Reply(200, clientOffer(id, offer))
            }
            else -> null
        }
    }

    /** A client offer as the app reads it: with the links of its answers. */
    private fun clientOffer(id: String, offer: JsonObject) = offer.deepCopy().apply {
        val base = "$baseUrl/clientProjectOffers/$id"
        add("_links", JsonArray().apply {
            add(link("self", base))
            listOf("application", "refusal", "read", "interested", "status", "existingFreelancerPitch").forEach { add(link(it, "$base/$it")) }
        })
    }

    /** Adds a message of [type] by [author] to the offer's messages, dated now, and returns it. */
    private fun offerMessage(offer: JsonObject, type: String, author: String) = JsonObject().apply {
        addProperty("messageType", type); addProperty("authorType", author); addProperty("date", date(Date())); add("_links", JsonArray())
        offer.getAsJsonArray("messages").add(this)
        offer.add("lastEventDate", this["date"])
    }

    // ---- Account pages (web pages behind authenticated links, waiting-room decisions, e-mail validation, tracking) ----

    /** What the app asked for or sent: the web pages by rel, the waiting-room decisions acknowledged ("email rel"), the e-mails validated, the events tracked. */
    val webPagesOpened = CopyOnWriteArrayList<String>()
    val waitingRoomAcknowledgements = CopyOnWriteArrayList<String>()
    val validatedEmails: MutableSet<String> = ConcurrentHashMap.newKeySet()
    val trackedEvents = CopyOnWriteArrayList<JsonObject>()

    init {
        accounts.values.forEach { account ->
            account["profile"]?.asJsonObject?.getAsJsonArray("_links")?.let { links -> PROFILE_PAGES.forEach { links.add(link(it, "$baseUrl/$it")) } }
        }
        // The pages the authenticated links lead to: a plain page naming what was asked for.
        server.createContext("/pages/") { exchange ->
            val body = "<html><body><h1>${exchange.requestURI.path.removePrefix("/pages/")}</h1></body></html>".toByteArray()
            exchange.responseHeaders.add("Content-Type", "text/html")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.write(body)
            exchange.close()
        }
    }

    /** The endpoints of this section, by "METHOD path"; null when the path is none of them. */
    private fun accountPages(email: String, key: String, request: JsonObject): Reply? {
        val (method, path) = key.split(" ", limit = 2)
        val user = user(email)
        return when {
            key == "GET externalLinks" -> Reply(200, JsonObject().apply {
                listOf("resourceCenter", "resourceCenterArticles", "resourceCenterEvents").forEach { addProperty(it, "$baseUrl/pages/$it") }
                add("_links", JsonArray())
            })
            // A web view: the authenticated URL of its page.
            method == "GET" && (path in PROFILE_PAGES || path in REGISTRY_PAGES || path == "termsAndConditionsWebView") -> {
                webPagesOpened += path
                Reply(200, JsonObject().apply { add("_links", JsonArray().apply { add(link("externalAuthenticatedUrl", "$baseUrl/pages/$path")) }) })
            }
            // A waiting-room decision acknowledged: its link is gone; an accepted applicant is no longer restricted.
            method == "PUT" && user.getAsJsonArray("_links").any { it.asJsonObject["href"].asString == "$baseUrl/$path" } && path.startsWith("waitingRoom/") -> {
                val decision = user.getAsJsonArray("_links").first { it.asJsonObject["href"].asString == "$baseUrl/$path" }.asJsonObject
                waitingRoomAcknowledgements += "$email ${decision["rel"].asString}"
                user.getAsJsonArray("_links").remove(decision)
                if (decision["rel"].asString == "freelancerApplicationAccepted") user.addProperty("appRestriction", "NONE")
                Reply(204)
            }
            // The e-mail validation link of a deep link: the account's address is validated.
            method == "POST" && path.startsWith("validateEmail/") -> {
                validatedEmails += email
                accounts.getValue(email)["profile"]?.asJsonObject?.addProperty("emailValidated", true)
                Reply(204)
            }
            else -> null
        }
    }

    /** One of the account's figures that the seed gives (achievements and its dedicated agent, statistics, price stats, visibility details). */
    private fun figures(email: String, name: String): Reply =
        accounts.getValue(email)[name]?.let { Reply(200, it) } ?: error(404, "NOT_FOUND", "No $name for $email")

    /** An analytics event, kept with its properties (the UTM values among them), signed in or not. */
    private fun trackEvent(request: JsonObject): Reply {
        trackedEvents += request
        return Reply(204)
    }

    // ---- Invitations (the referral card, the invitations list, reward and badge, recommendations of the invited) ----

    /** The recommendations the freelancer wrote for the invited (POST invitations/<index>/recommendation), by invitation index. */
    val recommendations = ConcurrentHashMap<Int, JsonObject>()

    init {
        accounts.values.filter { it.has("invitations") }.forEach { account ->
            account["profile"].asJsonObject.getAsJsonArray("_links").apply {
                add(link("invitationsSummary", "$baseUrl/invitations/summary")); add(link("invitations", "$baseUrl/invitations"))
            }
        }
    }

    /** The endpoints of this section, by "METHOD path"; null when the path is none of them. */
    private fun invitations(email: String, key: String, request: JsonObject): Reply? {
        val seeded = accounts.getValue(email)["invitations"]?.asJsonObject ?: return null
        val invited = seeded.getAsJsonArray("invitations")
        return when (key) {
            "GET invitations/summary" -> Reply(200, JsonObject().apply {
                listOf("invitationCode", "maxBeforeReward", "points", "badgePoints", "seenHighlight").forEach { add(it, seeded[it]) }
                add("invitations", invitationList(invited))
                // Each acknowledgement is offered until it is made: unread invitations, the highlight, the badge once earned.
                add("_links", JsonArray().apply {
                    add(link("invitationLink", "$baseUrl/pages/invitation/${seeded["invitationCode"].asString}"))
                    if (invited.any { !it.asJsonObject["read"].asBoolean }) add(link("invitationsSummaryAcknowledgment", "$baseUrl/invitations/acknowledgment"))
                    if (!seeded["seenHighlight"].asBoolean) add(link("invitationsHighlightAcknowledgment", "$baseUrl/invitations/highlightAcknowledgment"))
                    if (seeded["points"].asInt >= seeded["badgePoints"].asInt && !seeded["badgeAcknowledged"].asBoolean) {
                        add(link("invitationsBadgeAcknowledgment", "$baseUrl/invitations/badgeAcknowledgment"))
                    }
                })
            })
            "GET invitations" -> page(invitationList(invited))
            "POST invitations/acknowledgment" -> { invited.forEach { it.asJsonObject.addProperty("read", true) }; Reply(204) }
            "POST invitations/highlightAcknowledgment" -> { seeded.addProperty("seenHighlight", true); Reply(204) }
            "POST invitations/badgeAcknowledgment" -> { seeded.addProperty("badgeAcknowledged", true); Reply(204) }
            else -> key.removePrefix("POST invitations/").removeSuffix("/recommendation").toIntOrNull()
                ?.takeIf { key.endsWith("/recommendation") && it in 0 until invited.size() }
                ?.let { recommendations[it] = request; Reply(204) }
        }
    }

    /** The invitations as the app reads them, each with the link to recommend the invited. */
    private fun invitationList(invited: JsonArray) = JsonArray().apply {
        invited.forEachIndexed { index, invitation ->
            add(invitation.deepCopy().asJsonObject.apply {
                add("_links", JsonArray().apply { add(link("recommendation", "$baseUrl/invitations/$index/recommendation")) })
            })
        }
    }

    // ---- Social sign-in (Google, Facebook, Apple): a provider token exchanged for the app's tokens ----

    /**
     * Takes a token a provider stand-in issued (stubs/social) and answers with the tokens of the
     * account of its provider account's email; refuses a token no provider stand-in issued, and a
     * provider account no account here has the email of.
     */
    private fun socialAuthentication(key: String, request: JsonObject): Reply {
        val (provider, token) = SOCIAL_AUTHENTICATIONS.getValue(key).let { (provider, field) -> provider to request[field]?.asString.orEmpty() }
        val email = ProviderTokens.email(provider, token)
            ?: return error(400, "BAD_REQUEST", "Unknown $provider token")
        if (email !in accounts) {
            return error(400, "BAD_REQUEST", "No account for this $provider account", ErrorCodes.NO_SIGNUP_USING_SOCIAL_AUTHENTICATION.value)
        }
        val refreshToken = UUID.randomUUID().toString()
        sessions[refreshToken] = Session(email, UUID.randomUUID().toString())
        return tokens(refreshToken)
    }
}

/** The web views the registry links to (besides its terms), and those each profile links to. */
private val REGISTRY_PAGES = listOf("viewFreelancerProfileWebView", "businessReferralWebView")
private val PROFILE_PAGES = listOf(
    "editAccountNotificationsSettingsWebView", "editAccountSettingsWebView", "editFreelancerCompanyWebView",
    "editFreelancerProfileMissionPreferencesWebView", "viewFreelancerProfileWebView",
)

/** The social sign-in endpoints, by "METHOD rel": the provider and the request's token field. */
private val SOCIAL_AUTHENTICATIONS = mapOf(
    "POST googleSocialAuthentication" to ("google" to "serverAuthCode"),
    "POST facebookSocialAuthentication" to ("facebook" to "accessToken"),
    "POST appleSocialAuthentication" to ("apple" to "jwt"),
)

/** Start command (README): runs the stand-in until the process is stopped. */
fun main() {
    val api = ApiStandIn().start()
    println("API stand-in on ${api.baseUrl}/")
}
