package com.calvomex.features.messaging.messages.shareprofile

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import com.calvomex.api.models.Conversation
import com.calvomex.api.models.SearchFreelance
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.card.FreelancerCardView
import app.core.extensions.applyStatusBarColor
import app.highlight.HighlightData
import app.highlight.HighlightType
import app.highlight.HighlightView
import app.ui.EditTextJoy
import app.ui.TextStyles
import common.ui.base.BaseActivity
import com.calvomex.app.R
import unnamed.setThemedContent
import ui.components.ErrorBanner
import features.messaging.shareprofile.ShareProfileSearchViewModel

/**
 * 🔍 ACTIVITÉ DE RECHERCHE POUR PARTAGE DE PROFIL
 * 
 * Cette activité gère la recherche et la sélection de freelances à partager dans une conversation.
 * L'interface est construite avec Jetpack Compose.
 * 
 * @see ShareProfileSearchViewModel pour la logique métier
 * @see ShareProfileConfirmationComposeActivity pour la confirmation de partage
 */
class ShareProfileSearchComposeActivity : BaseActivity() {
    
    /**
     * 🎮 VIEWMODEL MVVM
     * 
     * Le ViewModel est fourni par Koin et survit aux changements de configuration.
     */
    private val viewModel: ShareProfileSearchViewModel by viewModel()

    /**
     * 🚀 GESTION DES RÉSULTATS
     * 
     * Ce launcher gère le retour du résultat depuis l'écran de confirmation.
     * Un résultat OK ou annulé est renvoyé à l'appelant et ferme cette activité.
     */
    private val confirmationLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode in arrayOf(
                Activity.RESULT_OK,
                Activity.RESULT_CANCELED
            )
        ) {
            // result.data is passed on as-is, so the caller receives whatever the confirmation
            // screen returned. Any other result code leaves this screen open.
            setResult(result.resultCode, result.data)
            finish()
        }
    }

    /**
     * 🔧 OBSERVATION DES ERREURS
     * 
     * Affiche une bannière d'erreur pour chaque échec remonté par le ViewModel.
     */
    override fun setupObservers() {
        // Each failure emitted while the activity is at least started shows its own banner, so
        // repeated failures stack banners.
        viewModel.failure.observe(this) { failure ->
            ErrorBanner(context, window, failure).showWithColor()
        }
    }

    /**
     * 🔄 GESTION DE L'ANNULATION
     * 
     * Observe l'événement d'annulation du ViewModel pour fermer l'activité.
     */
    override fun setupViews() {
        viewModel.searchCancelled.observe(this) {
            // Going through the dispatcher instead of calling onBackPressed() here reaches the
            // dispatcher's fallback, which finishes the activity without running this override
            // again, so cancelSearch() is not re-entered.
            onBackPressedDispatcher.onBackPressed()
        }
    }

    /**
     * ⬅️ NAVIGATION ARRIÈRE
     * 
     * Quand l'utilisateur appuie sur le bouton retour, on annule la recherche en cours ;
     * l'événement searchCancelled déclenche ensuite la fermeture.
     */
    override fun onBackPressed() {
        // There is no super call, so a system back press alone never finishes the activity; only
        // the searchCancelled event does.
        viewModel.cancelSearch()
    }

    /**
     * 🎨 INITIALISATION DE LA VUE
     * 
     * Configure la couleur de la barre d'état, lit les extras puis construit l'UI en Compose.
     */
    @SuppressLint("CoroutineCreationDuringComposition", "UnusedMaterialScaffoldPaddingParameter")
    override fun handleIntent(savedInstanceState: Bundle?, intent: Intent) {
        // Matches the status bar to the same background colour used by the Scaffold and TopAppBar
        // below.
        this.applyStatusBarColor(window, context, R.color.background, false)
        
        /**
         * 📦 RÉCUPÉRATION DES EXTRAS
         * 
         * Le ViewModel n'est initialisé que si la conversation et l'ID du projet sont présents.
         */
        intent.extras?.let {
            // getSerializable(key, Class) exists only from API 33 (TIRAMISU). Older releases use
            // the untyped call and a cast, which gives null when the key is absent and throws
            // ClassCastException when another type is stored under it.
            val conversation = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getSerializable(EXTRA_CONVERSATION, Conversation::class.java)
            } else {
                it.getSerializable(EXTRA_CONVERSATION) as Conversation?
            }
            // When either extra is missing, the UI is still built, but
            // initWithConversationAndProjectId is never called.
            if (conversation != null) {
                val projectId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getSerializable(EXTRA_PROJECT_ID, String::class.java)
                } else {
                    it.getSerializable(EXTRA_PROJECT_ID) as String?
                }
                // The project ID is read only once a conversation was found; both are needed
                // together.
                if (projectId != null) {
                    viewModel.initWithConversationAndProjectId(conversation, projectId)
                }
            }
        }
        
        setThemedContent {
            val focusManager = LocalFocusManager.current
            Scaffold(
                topBar = {
                    TopAppBar(
                        title = {
                            Text(stringResource(R.string.share_profile_search_title))
                        },
                        navigationIcon = {
                            IconButton(onClick = { viewModel.cancelSearch() }) {
                                Icon(Icons.Default.ArrowBack, contentDescription = null)
                            }
                        },
                        backgroundColor = colorResource(R.color.background),
                        elevation = 0.dp
                    )
                },
                backgroundColor = colorResource(R.color.background)
            ) {
                /**
                 * 🔍 ZONE DE RECHERCHE
                 * 
                 * Column organise le contenu verticalement.
                 */
                Column {
                    Text(
                        stringResource(R.string.share_profile_search_header),
                        modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.spacing)),
                        style = TextStyles.headline()
                    )

                    /**
                     * 📝 CHAMP DE SAISIE
                     * 
                     * L'action "Terminé" du clavier retire le focus du champ.
                     */
                    EditTextJoy(
                        value = viewModel.searchQuery.value,
                        onValueChange = { viewModel.onQueryChanged(it) },
                        modifier = Modifier
                            .padding(
                                top = dimensionResource(R.dimen.spacing),
                                start = dimensionResource(R.dimen.spacing),
                                end = dimensionResource(R.dimen.spacing)
                            )
                            .fillMaxWidth(),
                        placeholder = stringResource(R.string.share_profile_search_hint),
                        keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                        keyboardOptions = KeyboardOptions.Default.copy(
                            capitalization = KeyboardCapitalization.Sentences
                        ),
                        leadingIcon = {
                            Icon(Icons.Default.Search, contentDescription = null)
                        },
                        contentPadding = PaddingValues(
                            top = dimensionResource(R.dimen.spacing),
                            bottom = dimensionResource(R.dimen.spacing),
                            end = dimensionResource(R.dimen.spacing)
                        )
                    )

                    /**
                     * 📃 ÉTATS DE CHARGEMENT ET RÉSULTATS
                     * 
                     * - chargement : une icône en rotation continue
                     * - aucun résultat : un message d'avertissement
                     * - sinon : la liste des freelances trouvés
                     */
                    if (viewModel.loading.value) {
                        // Animation de rotation pour indiquer le chargement
                        val scope = rememberCoroutineScope()
                        // The loader turns 360 degrees every 3000 ms with linear easing, which is
                        // 120 degrees per second. RepeatMode.Restart snaps back to the start value
                        // for each turn.
                        var rotation by remember { mutableFloatStateOf(0f) }
                        val angle = remember { Animatable(rotation) }
                        scope.launch {
                            angle.animateTo(
                                rotation + 360f,
                                infiniteRepeatable(tween(3000, easing = LinearEasing), RepeatMode.Restart)
                            ) {
                                // Copies each animation frame's value into rotation.
                                rotation = value
                            }
                        }

                        // fillMaxSize centres the loader in the space left below the search field.
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center
                        ) {
                            Image(
                                painterResource(R.drawable.ic_loader),
                                contentDescription = "",
                                modifier = Modifier.rotate(angle.value)
                            )
                        }
                    } else if (viewModel.noResults.value || viewModel.searchResults.isNotEmpty()) {
                        // Reached only when not loading and a search has answered. Before the
                        // first search, neither the warning nor the list is shown.
                        if (viewModel.noResults.value) {
                            // Affichage quand aucun résultat n'est trouvé
                            HighlightView(
                                HighlightData(
                                    stringResource(R.string.share_profile_search_no_result),
                                    HighlightType.WARNING,
                                    modifier = Modifier.padding(dimensionResource(R.dimen.spacing))
                                )
                            )
                        } else {
                            // Column with verticalScroll composes every card at once rather than
                            // lazily, so the cost grows with the size of the result list.
                            Column(
                                modifier = Modifier
                                    .padding(top = dimensionResource(R.dimen.spacing))
                                    .verticalScroll(rememberScrollState())
                            ) {
                                // Each card's click goes to onFreelancerProfileSelection with that
                                // card's SearchFreelance.
                                viewModel.searchResults.forEach { freelance ->
                                    FreelancerCardView(freelance, onClick = ::onFreelancerProfileSelection)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 👆 SÉLECTION D'UN FREELANCER
     * 
     * Cette méthode est appelée quand l'utilisateur clique sur une carte.
     * Elle lance l'écran de confirmation pour partager le freelance.
     */
    private fun onFreelancerProfileSelection(freelance: SearchFreelance) {
        // currentSearchStats() is read at the moment of the click, so the confirmation screen gets
        // the stats for the results shown then.
        val confirmationIntent = ShareProfileConfirmationComposeActivity.newIntent(
            context,
            viewModel.conversation,
            viewModel.projectId,
            freelance,
            viewModel.currentSearchStats()
        )
        // The outcome returns through confirmationLauncher, which forwards OK or cancel to this
        // activity's caller and closes it.
        confirmationLauncher.launch(confirmationIntent)
    }

    companion object {
        /**
         * 🏭 CRÉATION D'INTENT
         * 
         * Factory method pour créer l'Intent d'ouverture de cette activité.
         * 
         * 📦 EXTRAS PASSÉS :
         * - EXTRA_CONVERSATION : conversation source (Serializable)
         * - EXTRA_PROJECT_ID : ID du projet concerné
         */
        fun createIntent(
            context: Context,
            conversation: Conversation,
            projectId: String,
        ): Intent {
            // These keys must match the ones read in handleIntent. The conversation travels as a
            // Serializable and the project ID as a String.
            return Intent(context, ShareProfileSearchComposeActivity::class.java).apply {
                putExtra(EXTRA_CONVERSATION, conversation)
                putExtra(EXTRA_PROJECT_ID, projectId)
            }
        }
        
        /**
         * 🏷️ CONSTANTES EXTRAS
         * 
         * Clés pour les données passées via l'Intent.
         */
        private const val EXTRA_CONVERSATION = "conversation"
        /**
         * The constants are private, so createIntent is the only way to build an intent this
         * activity can read.
         */
        private const val EXTRA_PROJECT_ID = "projectId"
    }
}
