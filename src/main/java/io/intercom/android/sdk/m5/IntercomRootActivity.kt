/*
 * Hosts the messenger's home, inbox and help center screens inside a modal bottom sheet, with
 * Compose navigation choosing the start screen from the scenario read out of the launch intent. On
 * create, the activity builds a hidden sheet state and registers a navigation listener that opens
 * the sheet to half or full height whenever the destination changes. The sheet's measured pixel
 * height is shared state, passed to helpers that work out corner shape, top padding and visible
 * content height. Close clicks, a sheet change to Hidden and back presses with no entry beneath
 * finish the activity. Screen views and clicks are reported to the metric tracker.
 */
package io.intercom.android.sdk.m5

import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import io.intercom.android.sdk.Injector
import io.intercom.android.sdk.activities.IntercomConversationActivity
import io.intercom.android.sdk.helpcenter.collections.HelpCenterViewModel
import io.intercom.android.sdk.inbox.IntercomInboxViewModel
import io.intercom.android.sdk.m5.home.screens.HomeScreen
import io.intercom.android.sdk.m5.home.viewmodel.HomeViewModel
import io.intercom.android.sdk.m5.helpcenter.HelpCenterScreen
import io.intercom.android.sdk.m5.inbox.InboxScreen
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Single activity whose whole UI is a sticky bottom sheet wrapping a NavHost; its lifetime is tied
 * to the sheet staying open.
 */
class IntercomRootActivity : ComponentActivity() {

    // Closing the sheet closes the activity
    @OptIn(ExperimentalMaterialApi::class)
    private fun confirmStateChange(value: ModalBottomSheetValue): Boolean {
        if (value == ModalBottomSheetValue.Hidden) {
            finish()
        }
        // Returning true accepts every transition, so a move to Hidden still animates while
        // finish() is already underway.
        return true
    }

    @OptIn(ExperimentalMaterialApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets content draw behind the system bars, which is why the home screen's top padding is
        // later worked out from the status bar inset.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val activity = this
        setContent {
            IntercomTheme {
                val scenario = IntercomRootActivityLauncher.getIntercomScreenScenario(intent)
                // A NoContent scenario has nothing to show, so the activity ends right away.
                if (scenario is IntercomScreenScenario.NoContent) {
                    finish()
                }
                // The sheet starts Hidden, and the first destination change animates it open.
                val sheetState = rememberModalBottomSheetState(
                    initialValue = ModalBottomSheetValue.Hidden,
                    confirmStateChange = { confirmStateChange(it) }
                )

                // Stays 0 until the sheet is first laid out, then holds its height in pixels for
                // the corner, padding and visible height helpers.
                val sheetHeight = remember { mutableStateOf(0f) }
                val navController = rememberNavController()

                val scope = rememberCoroutineScope()
                // Holds the latest open animation, so a new destination cancels the previous one
                // before it starts its own.
                var currentJob: Job? = null

                val currentOrientation = LocalConfiguration.current.orientation
                // A constant key runs this effect once while it stays in the composition, so the
                // listener is added once rather than on every recomposition.
                LaunchedEffect("") {
                    navController.addOnDestinationChangedListener { _, destination, _ ->
                        currentJob?.cancel()
                        currentJob = scope.launch {
                            // An already Expanded sheet is left alone. From Hidden it waits 300 ms
                            // before animating, and from HalfExpanded it animates at once. For
                            // example, launching straight into the help center goes Hidden, then
                            // after 300 ms to Expanded.
                            if (sheetState.currentValue != ModalBottomSheetValue.Expanded) {
                                if (sheetState.currentValue == ModalBottomSheetValue.Hidden) {
                                    delay(300L)
                                }
                                // Half-expand only on the home screen in portrait when its header is collapsed
                                val appConfig = Injector.get().appConfigProvider.get()
                                // Any missing part of the config chain falls back to true, which
                                // means expanded header and so a fully expanded sheet.
                                val headerConfig =
                                    appConfig.configModules?.home?.header?.headerExpanded ?: true
                                // Example: the home route with headerExpanded false in portrait
                                // gives HalfExpanded. The same case in landscape, or any other
                                // route, gives Expanded.
                                val openState =
                                    if (destination.route == IntercomDestination.HOME.name &&
                                        !headerConfig &&
                                        currentOrientation == Configuration.ORIENTATION_PORTRAIT
                                    ) {
                                        ModalBottomSheetValue.HalfExpanded
                                    } else {
                                        ModalBottomSheetValue.Expanded
                                    }
                                sheetState.animateTo(openState)
                            }
                        }
                    }
                }
                // onGloballyPositioned writes the laid-out height on each layout pass, so helpers
                // that read sheetHeight pick up size changes.
                IntercomStickyBottomSheet(
                    modifier = Modifier
                        .fillMaxWidth()
                        .onGloballyPositioned { sheetHeight.value = it.size.height.toFloat() },
                    sheetState = sheetState,
                    corners = getEquivalentCorner(sheetState, sheetHeight),
                    onCloseClick = {
                        finish()
                    }
                ) {
                    Box(modifier = Modifier.fillMaxWidth()) {
                        // The start destination comes from the scenario's route, so the launch
                        // intent decides which screen is at the bottom of the back stack.
                        NavHost(navController, scenario.route) {
                            composable(IntercomDestination.HOME.name) {
                                val viewModel = HomeViewModel.create(activity, Injector.get().messengerApi)
                                val lifecycleOwner = LocalLifecycleOwner.current
                                // Keyed on the lifecycle owner, this forwards resume and pause to
                                // the home view model. Removing the observer on dispose stops a
                                // replaced owner from calling into this view model.
                                DisposableEffect(lifecycleOwner) {
                                    val observer = LifecycleEventObserver { _, event ->
                                        when (event) {
                                            Lifecycle.Event.ON_RESUME -> viewModel.onResume()
                                            Lifecycle.Event.ON_PAUSE -> viewModel.onPause()
                                            else -> {}
                                        }
                                    }
                                    lifecycleOwner.lifecycle.addObserver(observer)
                                    onDispose {
                                        lifecycleOwner.lifecycle.removeObserver(observer)
                                    }
                                }
                                val density = LocalDensity.current
                                HomeScreen(
                                    viewModel,
                                    with(density) {
                                        // The helper returns pixels from the sheet state, the
                                        // status bar's top inset in pixels and the sheet height;
                                        // with(density) turns that into dp for HomeScreen.
                                        getEquivalentTopPadding(
                                            sheetState,
                                            WindowInsets.statusBars.getTop(density),
                                            sheetHeight
                                        ).toDp()
                                    },
                                    getVisibleContentHeight(sheetState, sheetHeight),
                                    {
                                        Injector.get().metricTracker.clickedSpace("messages")
                                        navController.navigate(IntercomDestination.MESSAGES.name)
                                    },
                                    {
                                        Injector.get().metricTracker.clickedSpace("help")
                                        navController.navigate(IntercomDestination.HELP_CENTER.name)
                                    },
                                    {
                                        // This route to messages pops home inclusively, so
                                        // messages becomes the bottom entry and its back action
                                        // finishes the activity instead of returning home.
                                        navController.navigate(IntercomDestination.MESSAGES.name) {
                                            popUpTo(IntercomDestination.HOME.name) {
                                                inclusive = true
                                            }
                                        }
                                    },
                                    {
                                        Injector.get().metricTracker.clickedNewConversation("home")
                                        newConversation(activity, navController)
                                    },
                                    { conversation ->
                                        Injector.get().metricTracker.clickedConversation("home", conversation)
                                        openConversation(activity, conversation.id, navController)
                                    },
                                    {
                                        // hide() suspends until the animation ends, so finish()
                                        // runs only once the sheet is off screen.
                                        scope.launch {
                                            sheetState.hide()
                                            activity.finish()
                                        }
                                    },
                                    {
                                        // Expands a half-expanded or hidden sheet; when it is
                                        // already Expanded, no coroutine is started.
                                        if (sheetState.currentValue != ModalBottomSheetValue.Expanded) {
                                            scope.launch {
                                                sheetState.animateTo(ModalBottomSheetValue.Expanded)
                                            }
                                        }
                                    }
                                )
                                // Logged once each time this destination enters the composition,
                                // not on recompositions.
                                LaunchedEffect("") {
                                    Injector.get().metricTracker.viewedSpace("home")
                                }
                            }
                            composable(IntercomDestination.MESSAGES.name) {
                                val viewModel = IntercomInboxViewModel.create(activity)
                                InboxScreen(
                                    viewModel,
                                    {
                                        Injector.get().metricTracker.clickedNewConversation("messages")
                                        // The composer opens as a separate activity, and this
                                        // sheet stays beneath it.
                                        activity.startActivity(
                                            IntercomConversationActivity.openComposer(activity, "")
                                        )
                                    },
                                    {
                                        navController.navigate(IntercomDestination.HELP_CENTER.name)
                                    },
                                    {
                                        // With no entry beneath, this screen was the start
                                        // destination or home was popped, so back closes the
                                        // activity; otherwise it returns to the previous screen.
                                        if (navController.previousBackStackEntry == null) {
                                            activity.finish()
                                        } else {
                                            navController.navigateUp()
                                        }
                                    },
                                    {
                                        Injector.get().metricTracker.clickedConversation("messages", it.conversation)
                                        openConversation(activity, it.conversation, navController)
                                    }
                                )
                                LaunchedEffect("") {
                                    Injector.get().metricTracker.viewedSpace("messages")
                                }
                            }
                            composable(IntercomDestination.HELP_CENTER.name) {
                                val viewModel = HelpCenterViewModel.create(
                                    activity,
                                    Injector.get().helpCenterApi,
                                    "collection_list"
                                )
                                // Collection ids come from the launch scenario: a
                                // HelpCenterCollection scenario becomes a one-element list, and
                                // every other scenario, including arriving from home, passes an
                                // empty list.
                                HelpCenterScreen(
                                    viewModel,
                                    when (scenario) {
                                        is IntercomScreenScenario.HelpCenterCollections -> scenario.collectionIds
                                        is IntercomScreenScenario.HelpCenterCollection -> listOf(scenario.collectionId)
                                        else -> emptyList()
                                    },
                                    {
                                        // Same back rule as the inbox: finish when this is the
                                        // bottom entry, otherwise navigate up.
                                        if (navController.previousBackStackEntry == null) {
                                            activity.finish()
                                        } else {
                                            navController.navigateUp()
                                        }
                                    }
                                )
                                LaunchedEffect("") {
                                    Injector.get().metricTracker.viewedSpace("help")
                                }
                            }
                            // Both conversation routes register empty content, so navigating to
                            // them draws nothing in the sheet; this one takes a conversationId
                            // string path argument, and the next one takes no argument.
                            composable(
                                IntercomDestination.CONVERSATION.name + "/{conversationId}",
                                arguments = listOf(navArgument("conversationId") { type = NavType.StringType })
                            ) { }
                            composable(IntercomDestination.CONVERSATION.name) { }
                        }
                    }
                }
            }
        }
    }
}
