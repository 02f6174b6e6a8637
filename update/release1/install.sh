#!/bin/sh
# Installs release1: copies its files into ../installed (from the client's bin/).
mkdir -p ../installed && cp "$(dirname "$0")/readme.txt" "$(dirname "$0")/version.txt" ../installed/
