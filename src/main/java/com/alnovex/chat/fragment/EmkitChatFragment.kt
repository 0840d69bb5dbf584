/*
 * Runs the chat screen. On view creation it prunes history older than HISTORY_DAYS, reads every
 * stored question from EmkitChatDBHelper, and builds the rows: two header rows, then each question
 * followed by the rows of its stored answer. send appends the question and a loading row and calls
 * EmkitChatAPIService. On the main looper it then swaps the loading row for the answer's rows and
 * stores the question, both times and the answer as JSON. addAnswerRows is the single place that
 * turns an answer into rows, for history and live answers alike. rows is shared with the adapter,
 * so every change is followed by notifyDataSetChanged and scrollToEnd.
 */
package com.alnovex.chat.fragment

import android.database.Cursor
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alnovex.chat.R
import com.alnovex.chat.adapters.EmkitChatMultiViewTypeAdapter
import com.alnovex.chat.holder.EmkitChatModel
import com.alnovex.chat.holder.EmkitChatPayload
import com.alnovex.chat.holder.EmkitChatResponse
import com.alnovex.chat.holder.EmkitChatResults
import com.alnovex.chat.notifier.EmkitChatResponseNotifier
import com.alnovex.chat.utils.EmkitChatAPIService
import com.alnovex.chat.utils.EmkitChatDBHelper
import com.google.gson.Gson
import com.lanmefen.utils.utils.VzCalendar

/**
 * The chat screen: the stored history, then each question and the bot's answer. Every answered
 * question is kept in the chat database with its answer.
 */
class EmkitChatFragment : Fragment() {
    internal var chatDB: EmkitChatDBHelper? = null
    internal var chatingText: EditText? = null
    internal var enteredInputText: String? = null
    internal var entertextImage: ImageView? = null
    /**
     * Cursor over all stored history. It is opened in onCreateView, closed when an answer is
     * stored, and closed again in onDestroyView.
     */
    internal var res: Cursor? = null

    /**
     * The adapter's backing list. It is changed in place and never replaced, so the adapter always
     * sees the current rows.
     */
    private val rows = ArrayList<EmkitChatModel>()
    private var adapter: EmkitChatMultiViewTypeAdapter? = null
    private var recyclerView: RecyclerView? = null

    /** The answer that image rows (type 4) show: the adapter shows one for all of them. */
    private var eventPayload = EmkitChatPayload()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.emkit_chat_venue_fragment_chat, container, false)
        chatingText = view.findViewById(R.id.chating_text)
        entertextImage = view.findViewById(R.id.entertext_img)
        recyclerView = view.findViewById(R.id.recyclerView)
        val progress = view.findViewById<ProgressBar>(R.id.db_progress)
        entertextImage!!.alpha = 0.3f
        chatingText!!.addTextChangedListener(EmkitChatFragmentTextWatcher(this))

        chatDB = EmkitChatDBHelper(requireContext())
        // Pruning runs before the query, so the cursor never returns rows older than the cut-off.
        chatDB!!.removeOlderData(HISTORY_DAYS)
        res = chatDB!!.allData
        // The two header rows, types 8 and 9, always come first. History and new messages are
        // appended after them.
        rows.add(EmkitChatModel(8, getString(R.string.emkit_chat_profile_name), null))
        rows.add(EmkitChatModel(9, getString(R.string.emkit_chat_welcome_chat_message), null))
        loadHistory()
        // History has already been read synchronously above, so the progress bar is hidden as soon
        // as loading returns.
        progress.visibility = View.GONE

        // The adapter is still null while history loads, so it starts with eventPayload as
        // loadHistory left it. That is the last single-group event answer in history, or an empty
        // payload if there was none.
        adapter = EmkitChatMultiViewTypeAdapter(rows, requireContext(), eventPayload)
        recyclerView!!.layoutManager = LinearLayoutManager(requireContext())
        recyclerView!!.adapter = adapter
        // Jumps to the newest row, so a long history opens at its end.
        scrollToEnd()

        entertextImage!!.setOnClickListener { send() }
        return view
    }

    override fun onDestroyView() {
        // Closes the cursor before the helper that produced it.
        res?.close()
        chatDB?.close()
        super.onDestroyView()
    }

    /** Rows for every stored question and answer, oldest first. */
    private fun loadHistory() {
        // Without a cursor, the screen keeps only its two header rows.
        val cursor = res ?: return
        while (cursor.moveToNext()) {
            rows.add(EmkitChatModel(0, cursor.getString(cursor.getColumnIndexOrThrow(EmkitChatDBHelper.COL_3)), null))
            val stored = cursor.getString(cursor.getColumnIndexOrThrow(EmkitChatDBHelper.COL_5))
            // A stored answer that cannot be parsed becomes null, which addAnswerRows shows as the
            // ask-a-question row instead of failing the whole screen.
            val response = try {
                Gson().fromJson(stored, EmkitChatResponse::class.java)
            } catch (e: Exception) {
                null
            }
            addAnswerRows(response)
        }
    }

    private fun send() {
        val question = chatingText!!.text.toString().trim()
        // Input that is blank or only whitespace sends nothing. For example, "  hi " is sent as
        // "hi".
        if (question.isEmpty()) {
            return
        }
        // Taken before the request, so the stored question time is when it was sent. The answer
        // time is taken when the answer arrives.
        val userTime = VzCalendar().toString(TIME_FORMAT)
        chatingText!!.setText("")
        rows.add(EmkitChatModel(0, question, null))
        // A type-10 placeholder stands in while the request runs. EmkitChatModel does not override
        // equals, so rows.remove later drops exactly this object and no other row.
        val loading = EmkitChatModel(10, null, null)
        rows.add(loading)
        adapter?.notifyDataSetChanged()
        scrollToEnd()
        // The answer is shown on the main thread, whichever thread the call reports on.
        val main = Handler(Looper.getMainLooper())
        EmkitChatAPIService.getInstance(requireContext())!!.getChatResponse(question, object : EmkitChatResponseNotifier {
            override fun onResponseSuccess(response: EmkitChatResponse) {
                main.post { showAnswer(response) }
            }

            override fun onResponseFailure() {
                main.post {
                    // After the fragment is detached, getString would throw, so the failure row is
                    // skipped.
                    if (!isAdded) return@post
                    rows.remove(loading)
                    // A failed request shows the same ask-a-question row as an answer without a
                    // payload, and nothing is stored.
                    rows.add(EmkitChatModel(1, getString(R.string.emkit_chat_ask_a_question), null))
                    adapter?.notifyDataSetChanged()
                    scrollToEnd()
                }
            }

            // Drops the loading row even when the fragment is detached, but adds answer rows only
            // while it is attached, because addAnswerRows calls getString.
            private fun showAnswer(response: EmkitChatResponse) {
                rows.remove(loading)
                if (isAdded) addAnswerRows(response)
                // Stops before storing when chatDB was never created.
                val db = chatDB ?: return
                val notifier = EmkitChatFragmentDbNotifier(this@EmkitChatFragment)
                res?.close()
                // The whole answer is stored as Gson JSON, the same form loadHistory parses back,
                // so a stored answer rebuilds the same rows next time.
                if (db.insertData(userTime, question, VzCalendar().toString(TIME_FORMAT), Gson().toJson(response))) {
                    notifier.onSuccess()
                } else {
                    notifier.onFailure()
                }
                adapter?.notifyDataSetChanged()
                scrollToEnd()
            }
        })
    }

    /**
     * The rows for one answer: its text message, then its results (events in one group: 4,
     * events under several titles: 6, places: 7).
     */
    private fun addAnswerRows(response: EmkitChatResponse?) {
        // Turns an answer into rows by row type.
        val payload = response?.payload
        // Without a payload, the answer becomes one ask-a-question row of type 1 and nothing else.
        if (payload == null) {
            rows.add(EmkitChatModel(1, getString(R.string.emkit_chat_ask_a_question), null))
            return
        }
        // The type-5 row carries the whole payload rather than the message text.
        if (!payload.messages.isNullOrEmpty()) {
            rows.add(EmkitChatModel(5, null, payload))
        }
        val results = payload.response_meta_data?.search_results?.results
        // An answer with only messages ends here. A null result list and an empty one both count
        // as no results.
        if (results.isNullOrEmpty()) {
            return
        }
        // Results are treated as events only when every one has entity_type "event", ignoring
        // case. The list cannot be empty here because of the check above.
        if (results.all { "event".equals(it.entity_type, ignoreCase = true) }) {
            val keys = ArrayList<String>()
            val groups = HashMap<String, ArrayList<EmkitChatResults>>()
            for (result in results) {
                // A result with a null title is grouped under the empty key.
                val key = result.title ?: ""
                // keys keeps the order in which titles first appear, since a HashMap has none. For
                // example, titles A, B, A give keys [A, B], and A's list holds two results.
                if (!groups.containsKey(key)) {
                    keys.add(key)
                    groups[key] = ArrayList()
                }
                groups[key]!!.add(result)
            }
            // The grouping is written onto the payload itself, so a row reaches it through the
            // payload it carries.
            payload.eventPayloadKey = keys
            payload.eventHashMap = groups
            // With exactly one distinct title, this payload becomes the shared one for every
            // type-4 row, including earlier ones. During history loading the adapter is still
            // null, so only eventPayload is updated.
            if (keys.size == 1) {
                eventPayload = payload
                adapter?.setPayloadData(payload)
                rows.add(EmkitChatModel(4, null, payload))
            } else {
                rows.add(EmkitChatModel(6, null, payload))
            }
        } else {
            // A single non-event result, even among events, sends all the results to one type-7
            // row.
            rows.add(EmkitChatModel(7, null, payload))
        }
    }

    private fun scrollToEnd() {
        // Guards against scrolling to position -1 when the list is empty.
        if (rows.isNotEmpty()) {
            recyclerView?.scrollToPosition(rows.size - 1)
        }
    }

    companion object {
        /**
         * 12-hour clock with an AM/PM marker. It is the same pattern EmkitChatUtility uses for
         * stored times.
         */
        private const val TIME_FORMAT = "yyyy-MM-dd hh:mm:ss aa"

        /** Questions older than this many days are dropped from the history when the chat opens. */
        private const val HISTORY_DAYS = 30
    }
}
