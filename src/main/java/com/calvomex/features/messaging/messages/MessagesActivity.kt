/*
 * Displays a single conversation thread and its composer: the intent supplies either a serialized
 * Conversation or a link that messagesViewModel resolves, and both routes end in bindConversation.
 * bindConversation wires the views and header, then starts paging, live message observation and
 * pending-action loading. Each message list the view model publishes goes through appendMessages,
 * which drops duplicates by self link, builds one view per message type and adds it faded out.
 * finishLoadingMessages then has the view model reorder, group and date the container's children
 * before fading them in. Scrolling to the top requests older pages. The container's bottom padding
 * follows the quick-response bottom sheet and the applied-actions footer, and the flags
 * scrollToBottomPending and autoScrollEnabled are shared by the scroll listener, the input
 * listeners and appendMessages.
 */
package com.calvomex.features.messaging.messages

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import ui.components.ErrorBanner
import common.ui.base.BaseBindingActivity2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.calvomex.api.models.AbstractConversationMessage
import com.calvomex.api.models.AppliedProjectWaitingForProposalResource
import com.calvomex.api.models.AttachmentResource
import com.calvomex.api.models.Conversation
import com.calvomex.api.models.ConversationProjectRenewalMessageResource
import com.calvomex.api.models.ConversationStatus
import com.calvomex.api.models.MaltPlusProjectConversationMessage
import com.calvomex.api.models.PendingProjectWaitingForApplicationOrDeclineResource
import com.calvomex.api.models.ProjectConversationMessage
import com.calvomex.api.models.ProjectStructuredApplicationMessage
import com.calvomex.api.models.RegularConversationMessage
import com.calvomex.api.models.RepatriationProjectConversationMessage
import com.calvomex.api.models.ResourceLink
import com.calvomex.api.models.ResourceLinks
import com.calvomex.api.models.SearchFreelance
import com.calvomex.api.models.shared.QuickResponseViewEntryData
import com.calvomex.app.core.data.models.conversations.BasicSystemMessage
import com.calvomex.app.core.data.models.conversations.tip.TipMessage
import com.calvomex.app.core.data.models.extensions.common.findResource
import com.calvomex.app.core.data.models.extensions.common.get
import com.calvomex.app.core.data.models.extensions.conversations.getCustomer
import com.calvomex.app.core.data.models.extensions.conversations.getDisplayName
import com.calvomex.app.core.data.models.extensions.conversations.getLinkCustomer
import com.calvomex.app.core.data.models.extensions.conversations.getLinkUserReport
import com.calvomex.app.core.data.models.extensions.conversations.isMyMessage
import com.calvomex.app.core.data.models.extensions.conversations.self
import com.calvomex.common.ui.components.compose.dialog.ComposeDialog
import messages.component.BasicSystemMessageView
import messages.component.DateMessageView
import messages.component.MaltPlusProjectMessageView
import messages.component.ConversationMessageView as MessageView
import messages.component.ProjectMessageView
import messages.component.ProjectRenewalMessageView
import messages.component.ProjectStructuredApplicationMessageView
import messages.component.RegularMessageView
import messages.component.RepatriationMessageView
import messages.component.TipMessageView
import messages.component.UnsupportedMessageView
import com.calvomex.features.messaging.messages.shareprofile.ShareProfileConfirmationComposeActivity
import com.calvomex.features.messaging.messages.shareprofile.ShareProfileSearchComposeActivity
import com.calvomex.features.profile.customerprofile.CustomerProfileFragment
import com.calvomex.features.quotation.QuotationCheckListFragment
import app.binding.QuickResponseLayoutBinding
import com.calvomex.app.R
import app.core.extensions.addAfterTextChangedListener
import app.core.extensions.copyUriToFile
import app.core.extensions.downloadFileWithDefault
import app.core.extensions.dpToPxInt
import app.core.extensions.getSizeMb
import app.core.extensions.hide
import app.core.extensions.show
import app.core.extensions.moveScrollToBottom
import app.core.extensions.onClick
import app.core.extensions.onTouch
import app.core.extensions.openUrl
import app.core.extensions.setupActionBar
import app.core.extensions.updateVisibility
import app.core.extensions.stopAndHide
import app.core.extensions.observeNew
import app.avatar.setCompanyAvatar
import app.avatar.setMemberAvatar
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import com.calvomex.app.R as MessagingR
import app.navigation2.ConfirmationNavigator
import app.navigation2.ConversationNavigator
import app.navigation2.ConversationScreenNavigator
import app.navigation2.MessageNavigator
import network2.FileUploadApi
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.messaging2.PendingActionsViewModel
import app.messaging2.QuickResponseFlutterLauncher
import session.AppSessionManager
import timber.log.Timber
import unnamed.setThemedContent
import app.analytics.TrackingService
import fileuploader.FileToUploadItemView

class MessagesActivity : BaseBindingActivity2<QuickResponseLayoutBinding>() {
    
    /**
     * Publishes messages, attachments, the conversation and dialog triggers. The activity also
     * hands it the message container so it can reorder, group and date the views.
     */
    internal val messagesViewModel: MessagesViewModel by viewModel()

    /**
     * Supplies pending and applied project actions. Its hasPendingActions and hasAppliedActions
     * flags, not the emitted lists, decide footer visibility in updateFloatingActionVisibility.
     */
    private val projectsViewModel: PendingActionsViewModel by viewModel()

    /**
     * Used to decide whether a message belongs to the current user, and for the profile currency
     * passed to project message views.
     */
    private val userSession: AppSessionManager by inject()

    private val quickResponseNavigator: QuickResponseFlutterLauncher by inject()

    private val reportNavigator: ConversationScreenNavigator by inject()

    private val conversationNavigator: ConfirmationNavigator by inject()

    internal val attachmentController: MessageNavigator by inject()

    internal val mediaHelper: MessageMediaHelper by inject()

    /**
     * Assigned only in bindConversation. Reading it earlier throws
     * UninitializedPropertyAccessException, which is why onCreateOptionsMenu checks isInitialized
     * first.
     */
    private lateinit var conversation: Conversation
    /**
     * Created in initViews. It is inserted at container index 0 while an older page loads and
     * detached again in finishLoadingMessages.
     */
    private lateinit var loaderEndlessScrolling: ProgressBar

    /**
     * Ensures the DateMessageView header is inserted only once, the first time no next-page link
     * remains.
     */
    private var headerAdded = false
    /**
     * Self link of the top message when an older page was requested. After that page is appended,
     * the scroll position is restored to this message.
     */
    private var oldestMessageId: String? = null
    /**
     * The first onResume only sets this flag; later resumes refresh content. openResourceLink
     * clears it, so returning from that link does not refresh.
     */
    private var resumedOnce: Boolean = false
    /**
     * Kept in sync by the keyboard listener. Delayed footer updates read it to show the footer
     * only while the keyboard is hidden.
     */
    private var keyboardShown: Boolean = false

    private var archiveMenuItem: MenuItem? = null
    private var unarchiveMenuItem: MenuItem? = null
    private var reportMenuItem: MenuItem? = null

    /**
     * Text changes scroll to the bottom only while this is true. Every scroll event clears it, and
     * a touch on the input re-evaluates it from the current scroll position.
     */
    private var autoScrollEnabled: Boolean = true
    /**
     * True at start and after sending; false while an older page is loading. appendMessages uses
     * it to choose between jumping to the bottom and restoring the position at oldestMessageId.
     */
    private var scrollToBottomPending: Boolean = true

    /**
     * Every message appended so far, used for duplicate detection. Nothing in this class ever
     * clears it.
     */
    private var loadedMessages: MutableList<AbstractConversationMessage> = mutableListOf()

    /**
     * Placeholder behaviors. setupQuickResponseBanner and setupSendQuoteBanner replace them with
     * the behaviors attached to the real views.
     */
    private var quickResponseSheet: BottomSheetBehavior<View> = BottomSheetBehavior()
    private var sendQuoteSheet: BottomSheetBehavior<View> = BottomSheetBehavior()

    /**
     * Result of the share-profile search flow. Only RESULT_OK with a profile extra shows the
     * success banner, plays the animation for 3000 ms and refreshes with auto-scroll.
     */
    private val shareProfileLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            it.data?.let { data ->
                val extraKey = ShareProfileConfirmationComposeActivity.PROFILE_TO_SHARE
                // API 33 and later use the typed getSerializableExtra; older versions use the
                // deprecated untyped call plus a cast. A missing extra yields null on both paths,
                // and then nothing happens.
                val freelanceProfile: SearchFreelance? = if (Build.VERSION.SDK_INT >= 33) {
                    data.getSerializableExtra(extraKey, SearchFreelance::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    data.getSerializableExtra(extraKey) as SearchFreelance?
                }
                if (freelanceProfile != null) {
                    val banner = ErrorBanner(this.context, this.window, this.context.getString(R.string.messages_share_profile_success))
                    banner.showWithDefaultColor()
                    binding.lottieView.show()
                    binding.lottieView.playAnimation()
                    Handler(Looper.getMainLooper()).postDelayed({
                        binding.lottieView.cancelAnimation()
                        binding.lottieView.hide()
                    }, 3000L)
                    refreshContent(true)
                }
            }
        }
    }
    /**
     * Picker for any content type. A null uri, which is what a cancelled pick returns, does
     * nothing. A file whose copy fails is ignored silently. The size check is inclusive, so a file
     * exactly at FileUploadApi.limit megabytes is accepted.
     */
    private val filePickerLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let {
            Timber.i("uri - $it")
            val file = it.copyUriToFile(this.context)
            if (file != null) {
                if (file.getSizeMb() <= FileUploadApi.limit) {
                    messagesViewModel.addAttachment(file)
                } else {
                    ErrorBanner(this.context, this.window, this.context.getString(R.string.messages_attachment_too_large, FileUploadApi.limit.toString())).showWithColor()
                }
            }
        }
    }
    
    /**
     * Any result, whatever its code, refreshes content with auto-scroll.
     */
    private val quickResponseLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        refreshContent(true)
    }

    /**
     * Any result is treated as a dismissal with no form link.
     */
    private val quotationCheckListLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onQuotationCheckListDismiss(null)
    }

    /**
     * The success banner appears only for RESULT_OK; other results are ignored.
     */
    private val reportLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            val banner = ErrorBanner(this.context, this.window, this.context.getString(R.string.conversation_report_success))
            banner.showWithDefaultColor()
        }
    }

    /**
     * Both expands or collapses the sheet and shows or hides the view. sendQuoteSheet must already
     * be bound to composeView, which setupSendQuoteBanner does before its first call.
     */
    private fun setQuotationBannerVisible(visible: Boolean) {
        if (visible) {
            sendQuoteSheet.state = BottomSheetBehavior.STATE_EXPANDED
            binding.composeView.show()
        } else {
            sendQuoteSheet.state = BottomSheetBehavior.STATE_COLLAPSED
            binding.composeView.hide()
        }
    }

    /**
     * Reached from handleIntent for a serialized conversation and from the conversationLiveData
     * observer for one loaded through a link. The field must be assigned before initViews, because
     * setupQuickResponseBanner reads it. Marking as read comes before the first page load, live
     * observation and pending-action loading.
     */
    private fun bindConversation(conversation: Conversation) {
        this.conversation = conversation
        Timber.i("Load conversation ${conversation.links.findResource(ResourceLinks.SELF)?.href}")
        messagesViewModel.setConversation(conversation)
        projectsViewModel.setConversation(conversation)

        initViews()
        bindConversationHeader()
        fetchMessages()

        messagesViewModel.loadPageMessages()
        messagesViewModel.observeNewMessages()
        projectsViewModel.loadPendingActions()
    }

    /**
     * A 24 dp square spinner, centered horizontally so it sits above the messages when inserted at
     * index 0.
     */
    private fun createEndlessScrollLoader() {
        loaderEndlessScrolling = ProgressBar(this.context)
        loaderEndlessScrolling.layoutParams = LinearLayout.LayoutParams(this.context.dpToPxInt(24), this.context.dpToPxInt(24)).apply {
            gravity = Gravity.CENTER_HORIZONTAL
        }
    }

    private fun setupToolbar() {
        setupActionBar(binding.toolbar, R.color.color_on_primary, R.color.color_primary, true, true)
    }

    private fun initViews() {
        createEndlessScrollLoader()
        setupQuickResponseBanner()
        setupSendQuoteBanner()
        setSendButtonEnabled(false)
    }

    /**
     * Compares the self-link href against each loaded message in turn. A batch of n messages
     * therefore costs n scans of loadedMessages.
     */
    private fun isDuplicateMessage(message: AbstractConversationMessage): Boolean {
        val messageLink = message._links[ResourceLinks.SELF].href
        return loadedMessages.any {
            it.links[ResourceLinks.SELF].href == messageLink
        }
    }

    /**
     * Runs on every scroll change and turns auto-scroll off. When the view is at its very top and
     * a next page exists, it records the top message as the anchor, shows the loader and requests
     * the next page with scrollToBottomPending cleared, so appendMessages restores position
     * instead of jumping down.
     */
    private fun attachScrollListener() {
        binding.scrollView.viewTreeObserver.addOnScrollChangedListener {
            // With no children there is no message to anchor on.
            if (binding.container.childCount == 0) return@addOnScrollChangedListener

            autoScrollEnabled = false

            val scrollPos: Int = binding.scrollView.scrollY
            // scrollY is never negative here, so the test means exactly zero.
            if (messagesViewModel.hasNextPageLink() && scrollPos < 1) {
                // The first child may be the date header instead of a message
                val messageView: MessageView = if (binding.container.getChildAt(0) is MessageView) {
                    binding.container.getChildAt(0) as MessageView
                } else {
                    binding.container.getChildAt(1) as MessageView
                }

                oldestMessageId = messageView.message.self
                loaderEndlessScrolling.visibility = View.VISIBLE
                // An Android view can have only one parent, so adding the loader twice would throw
                // IllegalStateException. The parent check avoids that.
                if (loaderEndlessScrolling.parent == null) {
                    binding.container.addView(loaderEndlessScrolling, 0)
                }
                scrollToBottomPending = false
                messagesViewModel.loadPageMessages(false)
            }
        }
    }

    /**
     * Only marks the conversation read; the pages themselves are requested in bindConversation.
     */
    private fun fetchMessages() {
        messagesViewModel.markConversationAsRead()
    }

    private fun scrollToBottom(force: Boolean = false) {
        binding.scrollView.moveScrollToBottom(binding.container, force)
    }

    /**
     * These two streams also report archive outcomes. After a warning the menu offers Archive;
     * after an info message it offers Unarchive.
     */
    private fun observeToastMessages() {
        messagesViewModel.warningLiveData.observe(this) {
            ErrorBanner(this.context, this.window, it).showWithDefaultColor()
            showActiveMenuItems()
        }
        messagesViewModel.infoMessageLiveData.observe(this) {
            ErrorBanner(this.context, this.window, it).showWithDefaultColor()
            showArchivedMenuItems()
        }
    }

    /**
     * The header row is rebuilt from scratch on each emission, with one item view per attachment
     * carrying its list index. The footer is re-evaluated 300 ms later. The loading stream
     * re-checks the send button because hasAttachments may have changed.
     */
    private fun observeAttachments() {
        messagesViewModel.attachmentsLiveData.observe(this) { attachments ->
            binding.headerRow.removeAllViews()
            attachments.forEachIndexed { index, attachment ->
                binding.headerRow.addView(FileToUploadItemView(
                    this.context,
                    index,
                    attachment.attachmentRequest,
                    attachment.localPath,
                    OptionSelectedHandler(this@MessagesActivity),
                    LocalFileSelectedHandler(this@MessagesActivity)
                ))
            }
            scrollToBottom(true)
            binding.container.postDelayed({ updateFloatingActionVisibility(!keyboardShown) }, 300)
        }
        messagesViewModel.attachmentLoadingLiveData.observe(this) { isUploading ->
            binding.detailRow.updateVisibility(isUploading)
            updateSendEnabled(binding.input.text.toString())
        }
    }

    /**
     * The emitted value is passed to OpenUrlAction, which the dialog receives as its action
     * handler.
     */
    private fun observeIdentityClientDialog() {
        messagesViewModel.wrongIdentityLiveData.observe(this) { name ->
            val dialog = ComposeDialog(
                getString(R.string.popup_error_identity_client_title),
                getString(R.string.popup_error_identity_client_description),
                getString(com.calvomex.app.R.string.common_cancel),
                getString(R.string.popup_error_identity_client_action),
                OpenUrlAction(this, name),
            )
            dialog.show(supportFragmentManager, dialog.tag)
        }
    }

    private fun observeConversation() {
        messagesViewModel.conversationLiveData.observe(this) {
            bindConversation(it)
        }
    }

    private fun observeCustomerCurrency() {
        messagesViewModel.customerLiveData.observe(this) {
            binding.quickResponseBanner.customerCurrencyCode = it.currencyCode
        }
    }

    /**
     * Both buttons are labelled with the same close text, and the dialog is given a
     * NavigateBackAction.
     */
    private fun observeUnauthorizedDialog() {
        messagesViewModel.emailErrorLiveData.observe(this) { content ->
            val dialog = ComposeDialog(
                getString(R.string.conversation_error_unauthorized_title),
                content,
                getString(com.calvomex.app.R.string.common_close),
                getString(com.calvomex.app.R.string.common_close),
                NavigateBackAction(this),
                false,
            )
            dialog.show(supportFragmentManager, dialog.tag)
        }
    }

    /**
     * The bottom shimmer starts before any data arrives and stops at the first non-empty list.
     * Empty lists leave the shimmer running and the input untouched. A
     * ConcurrentModificationException from appending is only logged.
     */
    private fun observeMessages() {
        binding.bottomShimmer.startShimmer()
        messagesViewModel.messagesLiveData.observe(this) { messages ->
            if (messages.isNotEmpty()) {
                binding.input.isEnabled = true
                try {
                    appendMessages(messages)
                } catch (e: ConcurrentModificationException) {
                    Timber.w(e)
                }
            }
        }
        // On a successful send the input is cleared and the footer re-evaluated 300 ms later.
        messagesViewModel.messageSentLiveData.observe(this) {
            clearInputText()
            binding.container.postDelayed({ updateFloatingActionVisibility(!keyboardShown) }, 300)
        }
    }

    /**
     * When pending actions exist, the footer path is suppressed, the projects are added to the
     * banner and the sheet expands after 100 ms. When none exist, the banner is hidden and the
     * footer is allowed to show.
     */
    private fun observePendingActions() {
        projectsViewModel.pendingActions.observe(this) { pendingActions ->
            if (pendingActions.isNotEmpty()) {
                updateFloatingActionVisibility(false)
                showPendingActions(pendingActions)
                binding.scrollView.postDelayed({
                    quickResponseSheet.state = BottomSheetBehavior.STATE_EXPANDED
                }, 100)
            } else {
                binding.quickResponseBanner.updateVisibility(false, true)
                updateFloatingActionVisibility(true)
            }
        }
        // The footer is emptied on every emission and repopulated with one ComposeView only when
        // applied actions exist.
        projectsViewModel.appliedActions.observe(this) { appliedActions ->
            binding.footerRow.removeAllViews()
            if (appliedActions.isNotEmpty()) {
                binding.footerRow.addView(ComposeView(this.context).apply { setThemedContent{
                    PendingActionsListContent(appliedActions, this@MessagesActivity).renderPendingActions()
                } })
                binding.footerRow.postDelayed({ updateFloatingActionVisibility(!keyboardShown) }, 100)
            }
        }
        // Any project message triggers a reload of pending actions, so the banner and footer
        // reflect the new project state.
        messagesViewModel.projectMessageLiveData.observe(this) {
            projectsViewModel.loadPendingActions()
        }
    }

    private fun observeFirstTimeMission() {
        messagesViewModel.reportingPromptLiveData.observe(this) {
            if (it) {
                reportNavigator.showConversationSheet(supportFragmentManager)
            }
        }
    }

    private fun observeReportVisibility() {
        // If the menu has not been created yet, the item is null and the value is dropped.
        // onCreateOptionsMenu later derives visibility from the report link instead.
        messagesViewModel.reportingAvailableLiveData.observe(this) {
            reportMenuItem?.isVisible = it
        }
    }

    private fun observeShareProfile() {
        // The emitted value supplies the conversation and project id. The result comes back
        // through shareProfileLauncher.
        messagesViewModel.shareProfileLiveData.observe(this) {
            shareProfileLauncher.launch(
                ShareProfileSearchComposeActivity.createIntent(
                    this.context,
                    it.conversation,
                    it.projectId
                )
            )
        }
    }

    /**
     * Files without a URL are ignored; otherwise the file is downloaded under its own name.
     */
    private fun observeFileOpen() {
        messagesViewModel.fileLiveData.observeNew(this) { file ->
            file.url?.let {
                this.downloadFileWithDefault(it, file.name)
            }
        }
    }

    private fun observeExternalUrl() {
        // The emitted string is opened as a URL rather than shown as text.
        projectsViewModel.errorMessage.observe(this) {
            this.context.openUrl(it)
        }
    }

    /**
     * Only requests the attachment; the loaded file comes back through fileLiveData and is
     * downloaded in observeFileOpen.
     */
    internal fun onAttachmentSelected(resource: AttachmentResource) {
        Timber.i("Click on attachment : ${resource.name}")
        messagesViewModel.loadAttachment(resource)
    }

    /**
     * Any state other than expanded, including dragging or settling, leads to expanded.
     */
    internal fun toggleQuickResponse() {
        quickResponseSheet.state = if (quickResponseSheet.state == BottomSheetBehavior.STATE_EXPANDED) {
            BottomSheetBehavior.STATE_COLLAPSED
        } else {
            BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * The flag is set before sending so the new message's view triggers a jump to the bottom. The
     * input is cleared only when sendMessage returns true. On failure, setupObservers restores
     * draftContent.
     */
    private fun sendMessageFromInput() {
        scrollToBottomPending = true
        if (messagesViewModel.sendMessage(binding.input.text.toString())) {
            clearInputText()
        }
    }
    
    /**
     * A tap on the header opens the customer profile only when the customer has a customer link.
     * The conversation must already be bound by the time of the tap.
     */
    override fun setupListeners() {
        attachScrollListener()
        configureEditTextMessageInteraction()
        binding.contentLayout.onClick {
            val customerLink = conversation.members.getCustomer()?.getLinkCustomer()
            if (customerLink != null) {
                CustomerProfileFragment(
                    conversation,
                    customerLink,
                    conversation.members.getCustomer(),
                    SeeAllMissionsClickRef(this@MessagesActivity),
                ).apply {
                    show(
                        supportFragmentManager,
                        tag
                    )
                }
            }
        }
        binding.leadingIcon.onClick {
            Timber.i("Click on open file chooser")
            filePickerLauncher.launch("*/*")
        }
    }

    /**
     * Registers every observer with this activity as lifecycle owner, so each stops delivering
     * once the activity is destroyed.
     */
    override fun setupViews() {
        observeConversation()
        observeMessages()
        observePendingActions()
        observeExternalUrl()
        observeFileOpen()
        observeToastMessages()
        observeAttachments()
        observeFirstTimeMission()
        observeReportVisibility()
        observeIdentityClientDialog()
        observeShareProfile()
        observeUnauthorizedDialog()
        observeCustomerCurrency()
    }

    override fun inflateBinding() {
        binding = QuickResponseLayoutBinding.inflate(layoutInflater)
    }
    
    private fun clearInputText() {
        binding.input.setText("")
    }

    /**
     * Replaces the container's padding outright, zeroing the left, top and right sides. When
     * scroll is set it forces a jump to the bottom.
     */
    private fun setBottomPadding(padding: Int, scroll: Boolean) {
        binding.container.setPadding(0, 0, 0, padding)
        if (scroll) scrollToBottom(true)
    }

    private fun onKeyboardVisibilityChanged(isShown: Boolean) {
        keyboardShown = isShown
        updateFloatingActionVisibility(!isShown)
    }

    /**
     * Pending actions always hide the footer. Otherwise, applied actions slide it in or out, and
     * with neither only the padding is reset. For example, with a 120 px footer and a 56 px action
     * row, showing translates it to -56 and pads by 120 once the animation ends, while hiding
     * translates it to 176 and pads by 0.
     */
    private fun updateFloatingActionVisibility(show: Boolean) {
        if (!projectsViewModel.hasPendingActions) {
            if (projectsViewModel.hasAppliedActions) {
                if (show) {
                    binding.footerRow.visibility = View.VISIBLE
                    // A ViewPropertyAnimator starts on its own without start(), so the end action
                    // sets the padding after the slide completes.
                    binding.footerRow.animate()
                        .translationY(-(binding.actionRow.height).toFloat())
                        .withEndAction {
                            setBottomPadding(binding.footerRow.height, true)
                        }
                } else {
                    binding.footerRow.animate()
                        .translationY((binding.footerRow.height).toFloat() + binding.actionRow.height)
                        .withEndAction {
                            setBottomPadding(0, true)
                        }
                }
            } else {
                setBottomPadding(0, true)
            }
        } else {
            binding.footerRow.visibility = View.GONE
        }
    }

    /**
     * Prefers the serialized Conversation. Otherwise it asks the view model to load from the link,
     * together with the optional web link, and binding happens later through conversationLiveData.
     * With neither extra, nothing is bound.
     */
    override fun handleIntent(savedInstanceState: Bundle?, intent: Intent) {
        // openQuickResponse casts this context to AppCompatActivity, and this assignment makes
        // that cast hold.
        context = this
        setupToolbar()
        intent.extras?.let {
            val conversationObj: Conversation? = if (Build.VERSION.SDK_INT >= 33) {
                it.getSerializable(EXTRA_CONVERSATION, Conversation::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getSerializable(EXTRA_CONVERSATION) as Conversation?
            }

            if (conversationObj != null) {
                bindConversation(conversationObj)
            } else {
                val conversationLink: ResourceLink? = if (Build.VERSION.SDK_INT >= 33) {
                    it.getSerializable(EXTRA_CONVERSATION_LINK, ResourceLink::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    it.getSerializable(EXTRA_CONVERSATION_LINK) as ResourceLink?
                }

                if (conversationLink != null) {
                    val originalWebLink: String? = if (Build.VERSION.SDK_INT >= 33) {
                        it.getSerializable(EXTRA_ORIGINAL_WEB_LINK, String::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        it.getSerializable(EXTRA_ORIGINAL_WEB_LINK) as String?
                    }
                    messagesViewModel.loadConversation(conversationLink, originalWebLink)
                }
            }
        }
    }

    /**
     * New views are appended at the end of the container, and their order is left to
     * reorderMessageViews in finishLoadingMessages. On the first page, onMessagesFirstLoaded is
     * posted once per new message. On an older page, the views are finished at once and the anchor
     * message is placed 52 dp below the top. When no next page remains, a date header is inserted
     * at index 0 once.
     */
    private fun appendMessages(messages: List<AbstractConversationMessage>) {
        binding.bottomShimmer.stopAndHide()
        messages.forEach {
            if (!isDuplicateMessage(it)) {
                val view: MessageView = createMessageView(it)
                view.alpha = 0f
                addMessageView(view)
                if (scrollToBottomPending) {
                    binding.scrollView.postDelayed({ onMessagesFirstLoaded() }, 0)
                }
                loadedMessages.add(it)
            }
        }
        if (!scrollToBottomPending) {
            finishLoadingMessages()
            val targetView: MessageView? = findMessageView(oldestMessageId)
            if (targetView != null) {
                binding.scrollView.postDelayed({ scrollToMessage(targetView) }, 0)
            }
        }
        if (!messagesViewModel.hasNextPageLink() && !headerAdded) {
            DateMessageView(this).apply {
                alpha = 0f
                binding.container.addView(this, 0)
            }
            headerAdded = true
            finishLoadingMessages()
        }
    }

    /**
     * The 52 dp offset leaves room above the anchor message after the scroll.
     */
    private fun scrollToMessage(targetView: MessageView) {
        binding.scrollView.scrollTo(0, targetView.top - dpToPxInt(52))
    }

    /**
     * Scrolling to the container's full measured height lands on the last message once layout has
     * run.
     */
    private fun onMessagesFirstLoaded() {
        finishLoadingMessages()
        binding.scrollView.scrollTo(0, binding.container.measuredHeight)
    }

    private fun showActiveMenuItems() {
        archiveMenuItem?.isVisible = true
        unarchiveMenuItem?.isVisible = false
    }

    private fun setSendButtonEnabled(enabled: Boolean) {
        if (enabled) {
            binding.fab.isEnabled = true
            binding.fab.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this.context, R.color.color_accent))
            binding.fab.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(this.context, R.color.color_on_primary))
        } else {
            binding.fab.isEnabled = false
            binding.fab.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(this.context, R.color.color_disabled))
            binding.fab.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(this.context, R.color.color_on_disabled))
        }
    }

    /**
     * Whitespace counts as content here, so a single space enables sending. Attachments alone also
     * enable it.
     */
    internal fun updateSendEnabled(messageInput: String) {
        setSendButtonEnabled(!messageInput.isNullOrEmpty() || messagesViewModel.hasAttachments())
    }

    private fun configureEditTextMessageInteraction() {
        binding.fab.setOnClickListener { sendMessageFromInput() }
        binding.input.addAfterTextChangedListener { content ->
            if (autoScrollEnabled) {
                scrollToBottom()
            }
            updateSendEnabled(content)
        }
        binding.input.onTouch { _, _ -> run {
            // Keep following new messages only when the list is already scrolled to its end
            if (binding.container.measuredHeight - binding.toolbar.height <= binding.scrollView.scrollY + binding.scrollView.height) {
                autoScrollEnabled = true
                scrollToBottom()
            } else {
                autoScrollEnabled = false
            }
        } }
        KeyboardVisibilityEvent.setEventListener(this) { onKeyboardVisibilityChanged(it) }
    }

    /**
     * The banner starts GONE and collapsed, with skipCollapsed false so a downward drag stops at
     * collapsed. The padding formula runs continuously between the two end states. With a 400 px
     * sheet and 70 dp = 140 px, 20 dp = 40 px, offset 0 gives 40, offset 0.5 gives 200 - 70 + 20 =
     * 150, and offset 1 gives 260, matching the padding set for the collapsed and expanded states.
     */
    private fun setupQuickResponseBanner() {
        binding.quickResponseBanner.setNavigator(quickResponseNavigator)
        binding.quickResponseBanner.conversation = conversation
        binding.quickResponseBanner.activityResultLauncher = quickResponseLauncher
        binding.quickResponseBanner.onHeaderClicked = BottomSheetHeaderClickRef(this)
        binding.quickResponseBanner.visibility = View.GONE
        quickResponseSheet = BottomSheetBehavior.from(binding.quickResponseBanner)
        quickResponseSheet.skipCollapsed = false
        quickResponseSheet.state = BottomSheetBehavior.STATE_COLLAPSED
        quickResponseSheet.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                binding.quickResponseBanner.setExpansion(slideOffset)
                setBottomPadding(
                    ((bottomSheet.height * slideOffset).toInt() - (dpToPxInt(70) * slideOffset).toInt())
                            + ((1 - slideOffset) * dpToPxInt(20)).toInt(),
                    true
                )
            }

            override fun onStateChanged(sheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        setBottomPadding(dpToPxInt(20), true)
                    }
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        setBottomPadding(sheet.height - dpToPxInt(70), true)
                    }
                    else -> {
                        Timber.d("bottomSheetBehavior state changed")
                    }
                }
            }
        })
    }

    /**
     * BottomSheetBehavior.from requires composeView to have a bottom-sheet behavior in its layout
     * params. The sheet starts hidden.
     */
    private fun setupSendQuoteBanner() {
        sendQuoteSheet = BottomSheetBehavior.from(binding.composeView)
        setQuotationBannerVisible(false)
    }

    /**
     * The link is only logged; the content is refreshed without scrolling.
     */
    internal fun onQuotationCheckListDismiss(quotationFormLink: ResourceLink?) {
        Timber.d("Quotation check list closed $quotationFormLink")
        refreshContent(false)
    }

    /**
     * Returns ConversationNavigator.conversationRequestCode as the result code.
     */
    fun finishWithResult() {
        setResult(ConversationNavigator.conversationRequestCode)
        finish()
    }

    /**
     * The result returns through quickResponseLauncher, which refreshes content. The quotation
     * sheet is hidden either way.
     */
    internal fun openQuickResponse(resource: AppliedProjectWaitingForProposalResource) {
        val data = QuickResponseViewEntryData.fromConversationAndPendingAction(conversation, resource)
        quickResponseNavigator.launchDecline(this.context as AppCompatActivity, quickResponseLauncher, data)
        setQuotationBannerVisible(false)
    }

    /**
     * The items are cached so observers can toggle them later. Before a conversation is bound, the
     * menu shows the active items and the report item keeps its visibility from the menu resource.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(MessagingR.menu.menu_messages, menu)
        archiveMenuItem = menu?.findItem(MessagingR.id.action_archive)
        unarchiveMenuItem = menu?.findItem(MessagingR.id.action_unarchive)
        reportMenuItem = menu?.findItem(MessagingR.id.action_report)

        if (::conversation.isInitialized) {
            when (conversation.status) {
                ConversationStatus.ARCHIVED -> showArchivedMenuItems()
                else -> showActiveMenuItems()
            }
            // Reporting is offered only when the conversation carries a user-report link.
            reportMenuItem?.isVisible = conversation.getLinkUserReport() != null
        } else {
            showActiveMenuItems()
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Home is consumed here; the other items fall through to super after acting.
                onBackPressedDispatcher.onBackPressed()
                return true
            }
            MessagingR.id.action_archive -> {
                messagesViewModel.archiveConversation()
            }
            MessagingR.id.action_unarchive -> {
                messagesViewModel.unarchiveConversation()
            }
            MessagingR.id.action_report -> {
                reportNavigator.openConversationScreen(this.context, conversation, reportLauncher)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun showArchivedMenuItems() {
        archiveMenuItem?.isVisible = false
        unarchiveMenuItem?.isVisible = true
    }

    private fun showPendingActions(pendingActions: List<PendingProjectWaitingForApplicationOrDeclineResource>) {
        binding.quickResponseBanner.show()
        binding.quickResponseBanner.addProjects(pendingActions)
    }

    /**
     * The loader is detached first, so it is not among the children that the loop casts to
     * MessageView. The view model then reorders, updates, groups and dates the children, and every
     * child, including views added faded out, fades back to full opacity.
     */
    private fun finishLoadingMessages() {
        loaderEndlessScrolling.visibility = View.GONE
        binding.container.removeView(loaderEndlessScrolling)
        messagesViewModel.reorderMessageViews(binding.container)
        messagesViewModel.updateMessageViews(binding.container)
        @Suppress("UNCHECKED_CAST")
        messagesViewModel.updateMessageGrouping(binding.container.children.toList() as List<MessageView>)
        @Suppress("UNCHECKED_CAST")
        messagesViewModel.updateDateHeaders(this.context, binding.container.children.toList() as List<MessageView>)
        for (i in 0..binding.container.childCount - 1) {
            (binding.container.getChildAt(i) as MessageView).animate().alpha(1f)
        }
    }

    /**
     * A linear scan that returns the first child whose self link matches, or null when none does.
     */
    private fun findMessageView(targetMessageId: String?): MessageView? {
        for (i in 0..binding.container.childCount - 1) {
            val childAt: View = binding.container.getChildAt(i)
            if (childAt is MessageView && childAt.message.self == targetMessageId) {
                return childAt
            }
        }
        return null
    }

    /**
     * A regular message with attachments is replaced by new views. A text bubble is added only
     * when there is text, and the attachments bubble, flagged true, is added always. The passed
     * view itself is then not added, and both replacements start transparent like other new views.
     */
    private fun addMessageView(view: MessageView) {
        // A regular message with attachments is shown as a text bubble plus a separate attachments bubble
        if (view is RegularMessageView && view.hasAttachments) {
            if (view.hasTextContent()) {
                binding.container.addView(RegularMessageView(
                    this,
                    view.regularMessage,
                    view.regularMessage.isMyMessage(userSession.user),
                    AttachmentClickRefB(this)
                ).apply {
                    alpha = 0f
                })
            }
            binding.container.addView(RegularMessageView(
                this,
                view.regularMessage,
                view.regularMessage.isMyMessage(userSession.user),
                AttachmentClickRefA(this),
                true,
            ).apply {
                alpha = 0f
            })
        } else {
            binding.container.addView(view)
        }
    }

    /**
     * The customer may be null, in which case the titles are cleared and the avatars get null. The
     * options row appears and the top shimmer stops.
     */
    private fun bindConversationHeader() {
        val customer = conversation.members.getCustomer()

        binding.subtitleText.text = customer?.getDisplayName()
        binding.titleText.text = customer?.company?.name

        binding.companyIcon.setCompanyAvatar(this.context, customer?.company, true)
        binding.trailingIcon.setMemberAvatar(this.context, customer)

        binding.optionsRow.show()
        binding.topShimmer.stopAndHide()
    }

    /**
     * Clearing the flag makes the next onResume, on return, skip the refresh.
     */
    internal fun openResourceLink(resourceLink: ResourceLink) {
        resumedOnce = false
        reportNavigator.openConversationLink(this.context, resourceLink)
    }

    /**
     * Padding drops to 0 until the sheet or footer callbacks set it again after the reloads.
     */
    private fun refreshContent(autoScroll: Boolean) {
        setBottomPadding(0, autoScroll)
        messagesViewModel.retrieveNewMessages()
        projectsViewModel.loadPendingActions()
    }

    /**
     * Replaces the sheet's Compose content before showing it.
     */
    internal fun onStickyExpandClick(resource: AppliedProjectWaitingForProposalResource) {
        binding.composeView.setThemedContent{
            StickyExpandContent(resource, this).renderStickyExpand()
        }
        setQuotationBannerVisible(true)
    }

    /**
     * Without a customer link no checklist opens, but the quotation sheet is still hidden. The
     * draft link may be null.
     */
    internal fun openQuotationCheckList(resource: AppliedProjectWaitingForProposalResource) {
        val sendFormResource = resource.links.findResource(ResourceLinks.EDIT_BUSINESS_PROPOSAL_DRAFT)
        conversation.members.getCustomer()?.getLinkCustomer()?.let {
            QuotationCheckListFragment(
                it,
                TrackingService.PageName.MESSENGER,
                sendFormResource,
                resource,
                QuotationCheckListDismissRef(this)
            ).apply {
                show(
                    supportFragmentManager,
                    tag
                )
            }
        }
        setQuotationBannerVisible(false)
    }

    /**
     * Every resume after the first refreshes without scrolling.
     */
    override fun onResume() {
        super.onResume()
        if (resumedOnce) {
            refreshContent(false)
        } else {
            resumedOnce = true
        }
    }
    
    override fun setupObservers() {
        messagesViewModel.failure.observe(this) {
            val banner = ErrorBanner(this.context, this.window, it)
            banner.showWithColor()
        }
        projectsViewModel.failure.observe(this) {
            val banner = ErrorBanner(this.context, this.window, it)
            banner.showWithColor()
        }
        // Besides the banner, the unsent draft goes back into the input, so the user's text
        // survives a failed send.
        messagesViewModel.failureLiveData.observe(this) {
            val banner = ErrorBanner(this.context, this.window, it)
            banner.showWithColor()
            binding.input.setText(messagesViewModel.draftContent)
        }
    }

    companion object {
        private val EXTRA_CONVERSATION = "conversation"
        private val EXTRA_CONVERSATION_LINK = "conversationLink"
        private val EXTRA_ORIGINAL_WEB_LINK = "originalWebLink"

        /**
         * The link is required and the conversation is optional. When a conversation is given,
         * handleIntent uses it and ignores the link.
         */
        fun newIntent(context: Context, conversationLink: ResourceLink, conversation: Conversation? = null, originalWebLink: String? = null): Intent {
            return Intent(context, MessagesActivity::class.java).apply {
                putExtra(EXTRA_CONVERSATION, conversation)
                putExtra(EXTRA_CONVERSATION_LINK, conversationLink)
                putExtra(EXTRA_ORIGINAL_WEB_LINK, originalWebLink)
            }
        }
    }

    /**
     * The first matching type wins. Any other type falls back to UnsupportedMessageView labelled
     * with its type string. Project views compare the profile currency with the view model's
     * currency.
     */
    private fun createMessageView(message: AbstractConversationMessage): MessageView {
        return when (message) {
            is RegularConversationMessage -> RegularMessageView(
                this,
                message,
                message.isMyMessage(userSession.user),
                AttachmentClickRefC(this)
            )
            is BasicSystemMessage -> BasicSystemMessageView(this, message, MissionRedirectionRef(this))
            is TipMessage -> TipMessageView(
                this,
                message
            )
            is ProjectConversationMessage -> ProjectMessageView(
                this,
                message,
                AttachmentClickRefD(this),
                userSession.profile.currencyCode,
                messagesViewModel.currencyCode
            )
            is MaltPlusProjectConversationMessage -> MaltPlusProjectMessageView(
                this,
                message,
                userSession.profile.currencyCode,
                messagesViewModel.currencyCode
            )
            is RepatriationProjectConversationMessage -> RepatriationMessageView(
                this,
                message,
                userSession.profile.currencyCode
            )
            is ConversationProjectRenewalMessageResource -> ProjectRenewalMessageView(
                this,
                message
            )
            is ProjectStructuredApplicationMessage -> ProjectStructuredApplicationMessageView(
                this,
                message
            )
            else -> UnsupportedMessageView(this, message.type.toString(), message)
        }
    }

}
