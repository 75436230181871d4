package app.ui

/** What a fragment's component is, for the fragment bases that cast to it. */
interface GeneratedComponent

interface QFragmentInjector

interface ImportFragmentInjector

interface ConfigFragmentInjector
